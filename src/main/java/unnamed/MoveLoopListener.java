package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * After each move, and a pause, the finger and cursor move again while their page is shown.
 */
public class MoveLoopListener extends AnimatorListenerAdapter {
    public final MouseTutorialMovePageView pageView;

    public MoveLoopListener(MouseTutorialMovePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Waits 1000 ms after each move. The check at that moment stops the loop once the page is
        // no longer shown.
        pageView.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MouseTutorialMovePageView.isPageVisible(pageView)) {
                    // Shows the move again, which ends back in this listener.
                    pageView.setVisible(true);
                }
            }
        }, 1000);
    }
}
