package unnamed;

import com.fenvoro.app.MainView;

/**
 * After the main view resumes, raises the mouse pad and the gamepad that were showing.
 */
public class ResumeTask implements Runnable {
    public final MainView mainView;

    public ResumeTask(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void run() {
        // Both visibilities are recomputed from the view's current state: mouse pad first, then
        // gamepad.
        MainView.accessUpdateMousePadVisibility(mainView);
        MainView.accessUpdateGamepadVisibility(mainView);
    }
}
