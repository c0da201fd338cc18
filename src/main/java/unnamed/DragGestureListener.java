/*
 * Gesture listener that only consumes scroll and tap-up events. It keeps nothing from the control
 * button it is built with, and other gestures keep the default behavior.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvoro.incognito.ControlButton;

// Reports scrolls and single taps as handled
public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

  public DragGestureListener(ControlButton controlButton) {
  }

  @Override
  public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                          float f, float f2) {
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    return true;
  }
}
