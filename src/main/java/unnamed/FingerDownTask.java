/*
 * When run, swaps the tutorial hand image to the finger-down drawable, then calls
 * MouseTutorialMovePageView.setupAnimations on that same tutorial view, reached through the given
 * listener.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.puffinIncognito.R;

public class FingerDownTask implements Runnable {
    public final MouseTutorialAnimationListener outer;

    public FingerDownTask(MouseTutorialAnimationListener parent) {
        this.outer = parent;
    }

    @Override
    public void run() {
        this.outer.tutorialView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
        MouseTutorialMovePageView.setupAnimations(this.outer.tutorialView);
    }
}
