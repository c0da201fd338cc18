package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;

/**
 * The drag page's long press: fills the progress bar step by step, then starts the drag.
 */
public class TutorialDragController implements Runnable {
    public final MouseTutorialDragPageView pageView;

    public TutorialDragController(MouseTutorialDragPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        // Adds 10 per tick and uses the value the page stored.
        int progress = MouseTutorialDragPageView.setProgress(pageView, MouseTutorialDragPageView.getProgress(pageView) + 10);
        pageView.mProgressBar.setProgress(progress);
        // Repeats every 50 ms until full, e.g. a max of 100 takes ten ticks, about half a second.
        if (progress < pageView.mProgressBar.getMax()) {
            pageView.mHandler.postDelayed(this, 50);
        } else {
            // Once full, the drag starts in its own posted task.
            pageView.mHandler.post(new TutorialDragRunnable(this));
        }
    }
}
