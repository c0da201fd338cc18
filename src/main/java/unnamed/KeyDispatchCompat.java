/*
 * Holds static reflection state for a super key dispatch, an availability flag and a Method that
 * start as false and null, plus the KeyDispatcher interface.
 */
package unnamed;

import android.view.KeyEvent;

import java.lang.reflect.Method;

public class KeyDispatchCompat {

	public static boolean superDispatchAvailable;

	public static Method superDispatchMethod;

	public static interface KeyDispatcher {
		public boolean superDispatchKeyEvent(KeyEvent event);
	}
}
