/*
 * Runs the given action when an animator reports its end. Android also calls onAnimationEnd after
 * a cancel, so the action runs then too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.appeaser.deckview.views.DeckChildViewThumbnail;

public class RunOnEndAdapter extends AnimatorListenerAdapter {
    public final Runnable endAction;

    public RunOnEndAdapter(DeckChildViewThumbnail thumbnail, Runnable runnable) {
        endAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endAction.run();
    }
}
