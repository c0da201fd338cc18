package unnamed;

import com.fenvoro.incognito.ControlButton;

/**
 * Fades a ControlButton back to its resting alpha after a drag.
 */
public class HideRunnable implements Runnable {
    public final ControlButton button;

    public HideRunnable(ControlButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Sets alpha to 0.2, replacing whatever alpha the drag left.
        button.setAlpha(0.2f);
    }
}
