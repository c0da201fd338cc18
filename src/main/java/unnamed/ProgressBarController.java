package unnamed;

import com.fenvoro.app.view.PuffinProgressBar;

/**
 * Runs when no progress came for 30 s: the bar fills up and hides a moment later.
 */
public class ProgressBarController implements Runnable {
    public final PuffinProgressBar progressBar;

    public ProgressBarController(PuffinProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Cleared first, so the bar no longer holds this timeout as pending.
        progressBar.hideRunnable = null;
        progressBar.setProgress(100);
        // The reset comes 300 ms later, so the full bar shows briefly before it hides.
        progressBar.mHandler.postDelayed(PuffinProgressBar.setResetRunnable(progressBar, new ProgressBarHideRunnable(this)), 300);
    }
}
