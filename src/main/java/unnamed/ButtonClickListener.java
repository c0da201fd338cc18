package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * A gamepad button tapped in the setting mode opens the key picker for that button.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final GamepadView gamepadView;
    public final int index;

    public ButtonClickListener(GamepadView view, int index) {
        this.gamepadView = view;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Outside the setting mode a tap does nothing here; the touch listener sends the keys.
        if (GamepadView.isSettingMode(gamepadView)) {
            // index selects both the button id and its current label, so both arrays must share
            // one order.
            GamepadView.openKeyDialog(gamepadView, GamepadView.mButtonIds[index], GamepadView.getButtonLabels(gamepadView)[index]);
        }
    }
}
