/*
 * Moves the quick control bar's left margin linearly from startMargin to endMargin and writes the
 * layout params back on each frame.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MarginAnimation extends Animation {

    public final QuickControlBar bar;
    public final int startMargin;
    public final int endMargin;

    public MarginAnimation(QuickControlBar bar, int startMargin, int endMargin) {
        super();
        this.bar = bar;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
        // Example: start 0, end -200 and time 0.33 give (int)(-66.0) = -66. The cast truncates
        // toward zero.
        layoutParams.leftMargin = startMargin
                + (int) ((endMargin - startMargin) * interpolatedTime);
        // Reassigning the params makes the bar lay out again with the new margin.
        bar.setLayoutParams(layoutParams);
    }
}
