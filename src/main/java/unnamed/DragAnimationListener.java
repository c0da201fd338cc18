package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.puffinIncognito.R;

/**
 * At the end of the drag the cursor and finger return to rest; the drag plays again while its page
 * is shown.
 */
public class DragAnimationListener extends AnimatorListenerAdapter {
    /**
     * The page whose cursor and finger this listener resets, and whose visibility decides if the
     * drag repeats.
     */
    public final MouseTutorialDragPageView pageView;

    public DragAnimationListener(MouseTutorialDragPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Icons go back to rest before the next round, so every loop starts from the same look.
        pageView.mCursorView.setImageResource(R.drawable.icon_cursor_default);
        pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_finger);
        if (pageView.visible) {
            MouseTutorialDragPageView.startAnimation(pageView);
        } else {
            // Not shown: the loop stops here until it is started again.
            MouseTutorialDragPageView.setAnimStarted(pageView, false);
        }
    }
}
