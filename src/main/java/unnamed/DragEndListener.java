package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.incognito.ControlButton;

/**
 * Ends the snap of a dragged ControlButton: the snapped layout params become the button's own and
 * the animated offsets go back to zero.
 */
public class DragEndListener extends AnimatorListenerAdapter {
    public final ControlButton button;

    public DragEndListener(ControlButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first so later animations on this button do not run this again.
        button.animate().setListener(null);
        button.setTranslationX(0);
        button.setTranslationY(0);
        // Translation is zeroed first; otherwise the button would sit at the offset on top of its
        // new position.
        button.setLayoutParams(ControlButton.getPendingLayoutParams(button));
    }
}
