package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * After a theme change, builds the screen's main view again in the new theme.
 */
public class ThemeChangeTask implements Runnable {
    /**
     * Held strongly until the task runs.
     */
    public final MultiTabActivity activity;

    public ThemeChangeTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MultiTabActivity.recreateMainView(activity);
    }
}
