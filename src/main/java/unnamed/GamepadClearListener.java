/*
 * Click handler that leaves the gamepad's setting mode: it hides the setting background as
 * INVISIBLE, which keeps its layout space, and then turns setting mode off.
 */
package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

public class GamepadClearListener implements View.OnClickListener {
    public final GamepadView gamepadView;

    public GamepadClearListener(GamepadView view) {
        this.gamepadView = view;
    }

    @Override
    public void onClick(View view) {
        GamepadView.getSettingBackground(this.gamepadView).setVisibility(View.INVISIBLE);
        this.gamepadView.setSettingMode(false);
    }
}
