package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

/**
 * Drives the tutorial progress bar by reposting itself through the handler. Each pass advances the
 * value by 2, so it reaches 100 after 50 passes. Past 100 it waits 200 ms before handing off.
 */
public class ProgressRunnable
            implements Runnable {
        public final MouseTutorialRightClickPageView this$0;

        @Override
        public void run() {
            // Checked before the bar is set, so the bar only ever shows values from the counter's
            // range up to 100.
            if (MouseTutorialRightClickPageView.getProgress(this$0) > 100) {
                this$0.mHandler.postDelayed(new RetryProgressRunnable(this), 200L);
                return;
            } else {
                this$0.mProgressBar.setProgress(
                        MouseTutorialRightClickPageView.getProgress(this$0));
                MouseTutorialRightClickPageView.setProgress(this$0,
                        MouseTutorialRightClickPageView.getProgress(this$0) + 2);
                this$0.mHandler.post(MouseTutorialRightClickPageView.getLoopRunnable(this$0));
                return;
            }
        }

         public ProgressRunnable(MouseTutorialRightClickPageView mousetutorialrightclickpageview) {
            super();
            this$0 = mousetutorialrightclickpageview;
        }
    }
