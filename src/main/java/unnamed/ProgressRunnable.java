/*
 * Steps the tutorial's progress bar. Each run shows the current value, adds 2 and posts the page's
 * loop runnable to continue. Once the value exceeds 100, it schedules RetryProgressRunnable after
 * 200 ms instead. Starting from 0, the bar shows 0, 2, up to 100, and the 102 that follows
 * triggers the delayed retry.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class ProgressRunnable
            implements Runnable {
        public final MouseTutorialRightClickPageView pageView;

        @Override
        public void run() {
            if (MouseTutorialRightClickPageView.getProgress(pageView) > 100) {
                pageView.mHandler.postDelayed(new RetryProgressRunnable(this), 200L);
                return;
            } else {
                pageView.mProgressBar.setProgress(
                        MouseTutorialRightClickPageView.getProgress(pageView));
                MouseTutorialRightClickPageView.setProgress(pageView,
                        MouseTutorialRightClickPageView.getProgress(pageView) + 2);
                pageView.mHandler.post(MouseTutorialRightClickPageView.getLoopRunnable(pageView));
                return;
            }
        }

         public ProgressRunnable(MouseTutorialRightClickPageView mousetutorialrightclickpageview) {
            super();
            pageView = mousetutorialrightclickpageview;
        }
    }
