/*
 * A button that strokes a one-pixel white rectangle just inside its edges and then draws its usual
 * content over it.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that draws a border around the edge of the view.
 */
public class ColorPickerMoreButton extends Button {

    public Paint strokePaint;

    public ColorPickerMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerMoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(1);
        // With anti-aliasing off, the one-pixel line is not blended across neighbouring pixels.
        strokePaint.setAntiAlias(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The 0.5 offsets place the stroke on whole pixel rows and columns. Drawing before
        // super.onDraw keeps the button's own content above the border.
        canvas.drawRect(0.5f, 0.5f, getWidth() - 1.5f, getHeight() - 1.5f, strokePaint);
        super.onDraw(canvas);
    }
}
