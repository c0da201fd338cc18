package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * At the end of each move the finger and cursor move again while their page is shown.
 */
public class MoveLoopListener extends AnimatorListenerAdapter {
    public final MouseTutorialMovePageView pageView;

    public MoveLoopListener(MouseTutorialMovePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (MouseTutorialMovePageView.isPageVisible(pageView)) {
            pageView.setVisible(true);
        }
    }
}
