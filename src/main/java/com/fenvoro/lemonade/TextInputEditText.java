/*
 * An EditText that ignores touch and turns Enter, Tab, navigation and Back keys into calls on its
 * registered listeners. Listeners are stored as TextInputListener, but every use casts them to
 * TextEditorHost. Any other listener type throws ClassCastException when one of those keys
 * arrives. Enter and Tab are swallowed on key down and acted on at key up. Navigation keys go only
 * to the first listener.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;

import unnamed.TextEditorHost;

public class TextInputEditText extends EditText {

    public static final String LOGTAG = TextInputEditText.class.getCanonicalName();

    public interface TextInputListener {
    }

    public ArrayList<TextInputListener> listeners = new ArrayList<TextInputListener>();

    public TextInputEditText(Context context) {
        super(context);

        // Only this constructor turns off the full-screen IME editor; the inflation constructor
        // keeps the default IME options.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(TextInputListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Skips EditText's own touch handling entirely and reports every touch as unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Unmodified Enter and Tab are consumed on key down, so EditText's key-down handling never
        // sees them; onKeyUp acts on them.
        if (event.getModifiers() == 0
                && (keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_TAB)) {
            return true;
        }

        // The DPAD_UP..DPAD_RIGHT range covers the four arrows. These keys plus Home, End and Page
        // keys, plain or with Shift, go only to the first listener's mListener target. They are
        // consumed even if that target is null. With no listeners they fall through to EditText.
        if ((event.getModifiers() == 0 || event.isShiftPressed())
                && ((keycode >= KeyEvent.KEYCODE_DPAD_UP
                && keycode <= KeyEvent.KEYCODE_DPAD_RIGHT)
                || keycode == KeyEvent.KEYCODE_MOVE_HOME
                || keycode == KeyEvent.KEYCODE_MOVE_END
                || keycode == KeyEvent.KEYCODE_PAGE_UP
                || keycode == KeyEvent.KEYCODE_PAGE_DOWN)
                && listeners.size() > 0) {
            TextEditorHost inputAdapter = (TextEditorHost) listeners.get(0);
            TextEditorHost.TextInputListener listener = inputAdapter.mListener != null ?
                    inputAdapter.mListener.get() : null;
            if (listener != null)
                listener.onNavigationKey(event);
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public boolean onKeyPreIme(int keycode, KeyEvent event) {
        // On TV builds, events whose source has both keyboard and d-pad bits, or all gamepad bits,
        // are checked first.
        if (LemonUtilities.isTvBuild() &&
                ((event.getSource() & (InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD))
                        == (InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD)
                        || (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
        ) {
            // For d-pad center, arrows or Back, false is returned early, so the Back handling
            // below is skipped for these sources.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                // Puffin TV d-pad events are left unhandled here

                String message = "onKeyPreIme keyCode=" + keycode
                        + " event=" + event + " result=false (for Puffin TV d-pad events)";
                return false;
            }
        }

        // Back release ends input on every listener before the default pre-IME handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            for (int i = 0; i < listeners.size(); ++i)
                ((TextEditorHost) listeners.get(i)).finishInput();
        }
        boolean r = super.onKeyPreIme(keycode, event);
        String message = "onKeyPreIme keyCode=" + keycode
                + " event=" + event + " result=" + r;
        return r;
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        // Enter and Tab act only with no modifiers; modified presses go straight to EditText.
        if (event.getModifiers() == 0) {
            if (keycode == KeyEvent.KEYCODE_ENTER) {
                for (int i = 0; i < listeners.size(); i++) {
                    TextEditorHost inputAdapter = (TextEditorHost) listeners.get(i);
                    // Each listener is told about Enter first, and a newline is then committed
                    // through its mListener target if one is present.
                    inputAdapter.onEnterKey();
                    TextEditorHost.TextInputListener listener = inputAdapter.mListener != null ?
                            inputAdapter.mListener.get() : null;
                    if (listener != null)
                        listener.commitText("\n");
                }
            } else if (keycode == KeyEvent.KEYCODE_TAB) {
                for (int i = 0; i < listeners.size(); i++) {
                    TextEditorHost inputAdapter = (TextEditorHost) listeners.get(i);
                    inputAdapter.onTabKey();
                }
            }
        }
        // The default key-up handling runs in every case, including after Enter or Tab was
        // handled.
        return super.onKeyUp(keycode, event);
    }
}
