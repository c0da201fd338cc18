package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Two seconds after the "press back again" hint, a further back no longer leaves.
 */
public class ExitResetTask implements Runnable {
    public final MultiTabActivity activity;

    public ExitResetTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once cleared, the next back press shows the hint again instead of leaving.
        MultiTabActivity.accessSetExitHintShown(activity, false);
    }
}
