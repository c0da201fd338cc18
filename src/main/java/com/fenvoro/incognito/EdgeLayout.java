/*
 * Lays out each child from its gravity and margins and places children itself, without calling
 * super.onLayout. A child with a gravity edge bit sits at that edge's margin; on an axis without
 * an edge bit, the margin is read as a 1/10000 fraction of the free space. Children are sized from
 * layoutParams.width and height, not their measured size, so they need fixed pixel sizes.
 */
package com.fenvoro.incognito;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

// Places children along its edges; the position along a top or bottom edge is kept in leftMargin,
// along a left or right edge in topMargin, both in 1/10000 of the free space.
public class EdgeLayout extends FrameLayout {
    public EdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

            // A vertical gravity overrides a horizontal one here, so with TOP the edge margin is
            // topMargin, and with LEFT alone it is leftMargin.
            int margin = 0;

            if ((layoutParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                margin = layoutParams.leftMargin;
            } else if ((layoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                margin = layoutParams.rightMargin;
            }
            if ((layoutParams.gravity & Gravity.TOP) == Gravity.TOP) {
                margin = layoutParams.topMargin;
            } else if ((layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                margin = layoutParams.bottomMargin;
            }

            int childLeft;
            int childTop;

            if ((layoutParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                childLeft = layoutParams.leftMargin;
            } else if ((layoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                childLeft = getWidth() - layoutParams.rightMargin - layoutParams.width;
            } else {
                // Margin 10, width 1000, child width 100 and leftMargin 5057 give 10 + 880 * 5057
                // / 10000 = 10 + 445 = 455, using integer math with the multiply first.
                childLeft = margin + (getWidth() - margin * 2 - layoutParams.width) * layoutParams.leftMargin / 10000;
            }

            if ((layoutParams.gravity & Gravity.TOP) == Gravity.TOP) {
                childTop = layoutParams.topMargin;
            } else if ((layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                childTop = getHeight() - layoutParams.bottomMargin - layoutParams.height;
            } else {
                childTop = margin + (getHeight() - margin * 2 - layoutParams.height) * layoutParams.topMargin / 10000;
            }

            view.layout(childLeft, childTop, childLeft + layoutParams.width, childTop + layoutParams.height);
        }
    }
}
