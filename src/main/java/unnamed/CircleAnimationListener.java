package unnamed;

import android.view.animation.Animation;

/**
 * Ends the cursor's long press: once the circle has gone round, the press counts as touching and
 * the circle is removed.
 */
public class CircleAnimationListener implements Animation.AnimationListener {
    public final CursorDragListener listener;

    public CircleAnimationListener(CursorDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MousePadView mousePadView = listener.mousePadView;
        // An animation that was replaced or cleared also ends here; only the current one may act.
        if (MousePadView.accessCircleAnimation(mousePadView) != animation) {
            return;
        }
        mousePadView.isTouching = true;
        MousePadView.accessMousePadLayout(mousePadView).removeView(MousePadView.accessCircleView(mousePadView));
        // Clearing it makes a later end of the same animation return early.
        MousePadView.setCircleAnimation(mousePadView, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
