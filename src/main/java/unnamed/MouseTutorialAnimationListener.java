/*
 * When the tutorial animation ends, posts a FingerDownTask to the tutorial view's handler. The
 * next step then runs as a later message, outside the animator callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

public class MouseTutorialAnimationListener extends AnimatorListenerAdapter {
    public final MouseTutorialMovePageView tutorialView;

    public MouseTutorialAnimationListener(MouseTutorialMovePageView tutorialView) {
        this.tutorialView = tutorialView;
    }

    public void onAnimationEnd(Animator animation) {
        tutorialView.mHandler.post(new FingerDownTask(this));
    }
}
