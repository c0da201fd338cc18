/*
 * Listens to a change animation on an item view and passes false to both dispatch calls. On start
 * it reports the change starting. On end it detaches itself, resets the view, reports the change
 * finished, drops the holder from changeAnimations and lets the item animator report when all work
 * is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator itemAnimator;
    public final DefaultItemAnimator.ItemHolderInfo viewHolder;
    public final ViewPropertyAnimator viewPropertyAnimator;
    public final View view;

    public RemoveAnimatorListener(DefaultItemAnimator defaultItemAnimator, DefaultItemAnimator.ItemHolderInfo viewHolder, ViewPropertyAnimator animate, View view) {
        super();
        this.itemAnimator = defaultItemAnimator;
        this.viewHolder = viewHolder;
        this.viewPropertyAnimator = animate;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaching first stops a later animation on the same ViewPropertyAnimator from calling
        // this listener again.
        viewPropertyAnimator.setListener(null);
        // Restores full alpha and zero translation so the view shows normally after the animation.
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        itemAnimator.dispatchChangeFinished(viewHolder.holder, false);
        // The holder is removed before dispatchFinishedWhenDone runs, so changeAnimations no
        // longer holds it at that point.
        itemAnimator.changeAnimations.remove(viewHolder.holder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        itemAnimator.dispatchChangeStarting(viewHolder.holder, false);
    }
}
