/*
 * Finishes one fragment view's animated transition when its animator ends. It ends the container's
 * view transition for the view, and clears the fragment's view if asked to. It then tells the
 * callback. The transition manager passed to the constructor is not kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean removeOnEnd;
    public final FragmentRecords.FragmentInfo transition;
    public final FragmentTransitionManager.TransitionCallback callback;

    public FragmentTransitionListener(FragmentTransitionManager transitionManager, ViewGroup container, View view, boolean removeOnEnd, FragmentRecords.FragmentInfo transition, FragmentTransitionManager.TransitionCallback callback) {
        this.container = container;
        this.view = view;
        this.removeOnEnd = removeOnEnd;
        this.transition = transition;
        this.callback = callback;
    }

    public void onAnimationEnd(Animator animator) {
        // The transition is ended before the view is cleared, so the container stops holding the
        // view before the fragment lets go of it.
        this.container.endViewTransition(this.view);
        // When removeOnEnd is false, the view stays with the fragment after the animation.
        if (this.removeOnEnd) {
            this.transition.fragment.clearView(this.view);
        }

        // The callback runs last, after all cleanup for this view.
        this.callback.onTransitionEnd();
    }
}
