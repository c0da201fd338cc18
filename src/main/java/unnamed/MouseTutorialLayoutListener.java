package unnamed;

import android.view.ViewTreeObserver;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * Runs once after the first layout, when sizes are known, then unregisters itself.
 */
public class MouseTutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MouseTutorialMovePageView this$0;

    public MouseTutorialLayoutListener(MouseTutorialMovePageView view) {
        this.this$0 = view;
    }

    @Override
    public void onGlobalLayout() {
        MouseTutorialMovePageView.animateFingerToCursor(this.this$0);
        // Removal keeps later layouts from restarting the finger animation.
        this.this$0.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
