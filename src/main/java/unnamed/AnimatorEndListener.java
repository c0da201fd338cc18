/*
 * Tracks one change animation for a DefaultItemAnimator. When the animation starts it reports that
 * the old holder's change is starting. When it ends it detaches itself, resets the view's alpha
 * and translation, reports the change finished, drops the old holder from mChangeAnimations and
 * calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AnimatorEndListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator itemAnimator;
    public final DefaultItemAnimator.ChangeInfo holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public AnimatorEndListener(DefaultItemAnimator itemAnimator, DefaultItemAnimator.ChangeInfo holder, ViewPropertyAnimator animator, View view) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        itemAnimator.dispatchChangeStarting(holder.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first means later animations run through the same
        // ViewPropertyAnimator will not call back into this object.
        this.animator.setListener(null);
        // Resetting alpha to 1 and both translations to 0 returns the view to its resting state,
        // whatever values the animation left on it.
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        itemAnimator.dispatchChangeFinished(holder.oldHolder, true);
        itemAnimator.mChangeAnimations.remove(holder.oldHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }
}
