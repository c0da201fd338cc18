package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * Outside the setting mode, pressing a gamepad button sends its key down and lifting it sends
 * the key up. In the setting mode the touch is left to the click listener.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    public final GamepadView gamepadView;
    public final int index;

    public ButtonTouchListener(GamepadView view, int index) {
        this.gamepadView = view;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        GamepadView.Delegate delegate = GamepadView.getDelegate(gamepadView);
        // Returning false leaves the touch to the click listener in the setting mode, and ignores
        // it when there is no delegate.
        if (GamepadView.isSettingMode(gamepadView) || delegate == null) {
            return false;
        }
        // The button's label is the key that is sent.
        String key = GamepadView.getButtonLabels(gamepadView)[index];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                delegate.onButtonDown(key);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also releases the key, so a gesture taken over by a parent leaves no key held
            // down.
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                delegate.onButtonUp(key);
                break;
            default:
                break;
        }
        // Consuming the down event is what makes the later up or cancel arrive here.
        return true;
    }
}
