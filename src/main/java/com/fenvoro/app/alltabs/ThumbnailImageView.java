package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height is 3/4 of its width spec.
 */
public class ThumbnailImageView extends ImageView {

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // strip the mode bits from the width spec
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        // The stripped width value is used as the height base, so height is three quarters of it,
        // e.g. 400 gives 300.
        int height = widthMeasureSpec * 3 / 4;
        setMeasuredDimension(widthMeasureSpec, height);
    }
}
