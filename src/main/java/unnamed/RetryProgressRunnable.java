/*
 * Runnable that calls MouseTutorialRightClickPageView.showFingerStep on the page view held by the
 * wrapped ProgressRunnable.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class RetryProgressRunnable implements Runnable {
    public final ProgressRunnable progressRunnable;

    public RetryProgressRunnable(ProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        MouseTutorialRightClickPageView.showFingerStep(progressRunnable.pageView);
    }
}
