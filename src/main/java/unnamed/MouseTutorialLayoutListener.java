/*
 * Runs the finger-to-cursor animation of the mouse tutorial page once, after its first global
 * layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

public class MouseTutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MouseTutorialMovePageView pageView;

    public MouseTutorialLayoutListener(MouseTutorialMovePageView view) {
        this.pageView = view;
    }

    @Override
    public void onGlobalLayout() {
        MouseTutorialMovePageView.animateFingerToCursor(this.pageView);
        // Unregistering here keeps later layout passes from restarting the animation.
        this.pageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
