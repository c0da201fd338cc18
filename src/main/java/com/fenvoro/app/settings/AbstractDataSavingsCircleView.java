/*
 * Circular gauge that shows a percentage as a filled arc with a rotated marker and the number
 * under it, leaving colors, text size and bitmaps to subclasses. Construction sets up the paints
 * from the subclass hooks and decodes the two bitmaps. onMeasure fixes the square drawing rect
 * from the size dimension, and setProgress turns a percentage into the sweep angle that onDraw and
 * drawMarker both use.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import androidx.core.content.ContextCompat;

public abstract class AbstractDataSavingsCircleView extends View {
    public Context mContext;
    public RectF rect = new RectF();
    public Paint maskPaint = new Paint();
    public Paint arcPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    public Bitmap maskBitmap;
    public Bitmap markerBitmap;
    public int size;
    public int progress;
    public float left, top;
    public int angle;

    public abstract int getMarkerDrawable();
    public abstract int getMaskDrawable();

    public abstract int getBgColor();
    public abstract int getArcColor();
    public abstract float getTextSize();

    /**
     * Returns a dimension resource id, not pixels; loadDrawables converts it.
     */
    public int getSize() {
        return R.dimen.global_data_savings_circle_size;
    }

    public AbstractDataSavingsCircleView(Context context) {
        super(context);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), getBgColor()));
        arcPaint.setColor(ContextCompat.getColor(getContext(), getArcColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setTextSize(getTextSize());
        arcPaint.setTextAlign(Paint.Align.CENTER);
        // mContext must be set before loadDrawables, which reads resources through it.
        mContext = context;
        loadDrawables();
    }

    public AbstractDataSavingsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), getBgColor()));
        arcPaint.setColor(ContextCompat.getColor(getContext(), getArcColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setTextSize(getTextSize());
        arcPaint.setTextAlign(Paint.Align.CENTER);
        mContext = context;
        loadDrawables();
    }

    public void loadDrawables() {
        size = getContext().getResources().getDimensionPixelSize(getSize());
        markerBitmap = BitmapFactory.decodeResource(mContext.getResources(), getMarkerDrawable());
        maskBitmap = BitmapFactory.decodeResource(mContext.getResources(), getMaskDrawable());
    }

    public void drawMarker(Canvas canvas) {
        Matrix markerMatrix = new Matrix();
        // Rotates about the rect center by the sweep plus 40 degrees, which is 40 at progress 0
        // and 320 at progress 100.
        markerMatrix.setRotate(angle + 40, left + size / 2, top + size / 2);
        canvas.drawBitmap(markerBitmap, markerMatrix, null);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The offscreen layer confines the DST_OUT mask to what this method draws into it, so the
        // mask cuts out background and arc without erasing what lies under the view.
        if (LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            canvas.saveLayer(rect, null);
        } else {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        }

        // draw background
        canvas.drawRect(rect, backgroundPaint);
        // draw arc
        canvas.drawArc(rect, 130, angle, true, arcPaint);
        // draw mask
        canvas.drawBitmap(maskBitmap, rect.left, rect.top, maskPaint);
        // The marker and the text are drawn after the mask, so the mask does not cut them out.
        drawMarker(canvas);

        Paint.FontMetrics fontMetrics = arcPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        float distanceFromBottomToCenter = (size - fontHeight) / 2;
        // This local shadows the top field. With size 100, font top -30 and bottom 10: height 40,
        // distance 30, baseline 60, then about 57.3 after the 40/15 nudge; the percent sign sits
        // one ascent lower, near 87.3.
        float top = size - distanceFromBottomToCenter - fontMetrics.bottom;
        // reduce space between percentage and number
        top -= fontHeight / 15;
        canvas.drawText(String.valueOf(progress), size / 2, top, arcPaint);
        canvas.drawText("%", size / 2, top + (-fontMetrics.top), arcPaint);

        canvas.restore(); // close layer
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The two terms cancel, so left and top are 0. With integer division an odd size such as
        // 101 gives a rect right edge of 100.
        left = size / 2 - size / 2;
        top = size / 2 - size / 2;
        rect.set(left, top, size / 2 + size / 2, size / 2 + size / 2);
    }

    public void setProgress(int progress) {
        // A negative value hides the view and leaves the stored progress and angle untouched.
        if (progress < 0) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Equal progress skips the redraw. Integer math truncates: 50 gives 140 degrees and 33
        // gives 92. The arc starts at 130 degrees, so a full 280-degree sweep ends at 50 and
        // leaves an 80-degree gap centered on the bottom.
        if (this.progress != progress) {
            this.progress = progress;
            this.angle = 280 * progress / 100; // 360 - 2 * 40 = 280
            invalidate();
        }

    }
}
