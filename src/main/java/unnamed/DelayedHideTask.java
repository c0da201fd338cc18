package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * Two seconds into fullscreen, hides the system bars again (low profile, navigation, status bar,
 * immersive sticky: the bits leaveFullscreen clears), unless the soft keyboard is up.
 */
public class DelayedHideTask implements Runnable {
    public final MultiTabActivity activity;

    public DelayedHideTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While the keyboard shows, the bars stay; this run is skipped, not retried.
        if (MultiTabActivity.accessKeyboardStateTracker(activity).keyboardShowed) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The flags are ORed onto the current ones, so other bits already set on the decor view
        // survive.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
