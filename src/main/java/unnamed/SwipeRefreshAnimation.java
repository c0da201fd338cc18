package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Moves the refresh layout's circle from offset Kp toward a target top. Over the same run it
 * shrinks the PulseDrawable's scale from 1 to 0 as f goes from 0 to 1.
 */
public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        float currentScale;
        // The target is Np when Wp is set, otherwise Np minus the absolute value of Mp.
        int targetTop = this.refreshLayout.Wp ? this.refreshLayout.Np : this.refreshLayout.Np - Math.abs(this.refreshLayout.Mp);
        // setTargetOffsetTopAndBottom moves by a delta, so the current top is subtracted: Kp 0,
        // target 100, f 0.5 and top 30 give 50 - 30 = 20.
        int offset = (this.refreshLayout.Kp + ((int) (((float) (targetTop - this.refreshLayout.Kp)) * f))) - this.refreshLayout.mCircleView.getTop();
        this.refreshLayout.setTargetOffsetTopAndBottom(offset);
        PulseDrawable drawable = this.refreshLayout.bj;
        float newScale = 1.0f - f;
        currentScale = drawable.state.scale;
        if (newScale != currentScale) {
            PulseDrawable.PulseState state = drawable.state;
            state.scale = newScale;
        }
        // Invalidation runs even when the scale did not change.
        drawable.invalidateSelf();
    }
}
