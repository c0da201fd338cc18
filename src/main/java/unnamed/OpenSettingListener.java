package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * The gamepad's settings button: enters the setting mode, where a tap on a button picks its key.
 */
public class OpenSettingListener implements View.OnClickListener {
    public final GamepadView gamepadView;

    public OpenSettingListener(GamepadView view) {
        this.gamepadView = view;
    }

    @Override
    public void onClick(View view) {
        // The mode is switched on first, then its background shows. Nothing here leaves the mode.
        GamepadView.updateSettingMode(this.gamepadView, true);
        GamepadView.getSettingBackground(this.gamepadView).setVisibility(View.VISIBLE);
    }
}
