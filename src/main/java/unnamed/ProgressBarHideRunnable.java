/*
 * Runnable that clears the progress bar's reset runnable and then sets the bar to GONE, so the bar
 * takes no layout space.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.PuffinProgressBar;

public class ProgressBarHideRunnable implements Runnable {
    public final ProgressBarController controller;

    public ProgressBarHideRunnable(ProgressBarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PuffinProgressBar.setResetRunnable(controller.progressBar, null);
        controller.progressBar.setVisibility(View.GONE);
    }
}
