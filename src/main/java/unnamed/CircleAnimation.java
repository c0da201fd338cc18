/*
 * Animates a CircleView's sweepAngle from the value it had when this animation was constructed to
 * a target value, requesting a new layout on each frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAnimation extends Animation {
    public CircleView mCircleView;

    public float startValue;
    public float endValue;

    public CircleAnimation(CircleView inCircleView, int newValue) {
        startValue = inCircleView.sweepAngle;
        endValue = newValue;
        mCircleView = inCircleView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend, e.g. 90 to 270 at time 0.5 gives 180.
        float value = startValue + (endValue - startValue) * interpolatedTime;
        mCircleView.sweepAngle = value;
        mCircleView.requestLayout();
    }
}
