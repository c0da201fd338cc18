/*
 * A RecyclerView that measures normally and then may shorten its height. The new height lands 0.6
 * of a system-bar height into a row, but only when the caller-supplied unspecifiedHeight is more
 * than 0.4 bar heights above the measured height.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;


public class MenuRecyclerView extends RecyclerView {

    /**
     * Defaults to 0, so until setUnspecifiedHeight is called the check fails for any positive
     * measured height and the height is left unchanged.
     */
    public int unspecifiedHeight;

    public MenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        final int measuredHeight = getMeasuredHeight();
        final int systemBarHeight = LemonUtilities.getDimensionPixelSize2(R.dimen.systemBarHeight);

        // Example: with a bar height of 100, a measured height of 450 and an unspecifiedHeight of
        // 600, the check 600 > 40 + 450 passes. floor(4.5 − 0.6) = 3, and ceil(100 × 3.6…) gives
        // 361, because the float 0.6F widens to slightly more than 0.6.
        if (unspecifiedHeight > systemBarHeight * 0.39999998F + measuredHeight) {
            // round the height
            int roundedMeasuredHeight = (int) Math.ceil(systemBarHeight * (Math.floor((double) measuredHeight / (double) systemBarHeight - 0.6F) + 0.6F));

            setMeasuredDimension(getMeasuredWidth(), roundedMeasuredHeight);
        }
    }

    public void setUnspecifiedHeight(int unspecifiedHeight) {
        this.unspecifiedHeight = unspecifiedHeight;
    }
}
