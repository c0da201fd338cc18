package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.gamepad.GamepadView;

/**
 * Hands the gamepad's key presses and releases to the main view, which sends them to the page.
 */
public class GamepadDelegate implements GamepadView.Delegate {
    public final MainView mainView;

    public GamepadDelegate(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onButtonDown(String key) {
        // The key string is passed through unchanged, for both presses and releases.
        mainView.onGamepadButtonDown(key);
    }

    @Override
    public void onButtonUp(String key) {
        mainView.onGamepadButtonUp(key);
    }
}
