package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * The d-pad: each direction that the touch enters sends its key down, each it leaves sends its
 * key up; lifting the finger releases them all. The inner pad follows the finger.
 */
public class DPadTouchListener implements View.OnTouchListener {
    public final GamepadView gamepadView;

    public DPadTouchListener(GamepadView view) {
        this.gamepadView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int state;
        View innerDPad = GamepadView.getInnerDPad(gamepadView);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                state = GamepadView.computeDirection(gamepadView, event.getX(), event.getY());
                // The inner pad moves at most a quarter of the width from the centre: a width of
                // 200 gives ±50, so a touch at x 180 (offset 80) stops at 50.
                float limit = view.getWidth() / 4f;
                innerDPad.setTranslationX(Math.max(-limit, Math.min(limit, event.getX() - view.getWidth() / 2f)));
                innerDPad.setTranslationY(Math.max(-limit, Math.min(limit, event.getY() - view.getHeight() / 2f)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lift or cancel releases every direction, so each held key gets its key up.
                state = 0;
                innerDPad.setTranslationX(0);
                innerDPad.setTranslationY(0);
                break;
            default:
                // Other actions, such as extra pointers, change nothing but are still consumed.
                return true;
        }
        int oldState = GamepadView.getDPadState(gamepadView);
        GamepadView.Delegate delegate = GamepadView.getDelegate(gamepadView);
        // Bit i of the state is the direction mDirectionLabels[i]: 1 up, 2 down, 4 left, 8 right.
        for (int i = 0; i < GamepadView.mDirectionLabels.length && delegate != null; ++i) {
            int bit = 1 << i;
            if ((state & bit) != 0 && (oldState & bit) == 0) {
                delegate.onButtonDown(GamepadView.mDirectionLabels[i]);
            } else if ((state & bit) == 0 && (oldState & bit) != 0) {
                delegate.onButtonUp(GamepadView.mDirectionLabels[i]);
            }
        }
        // The state is saved even with no delegate, so later changes compare against the real
        // touch.
        GamepadView.updateDPadState(gamepadView, state);
        return true;
    }
}
