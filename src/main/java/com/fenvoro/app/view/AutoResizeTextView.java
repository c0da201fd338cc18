/*
 * Scales a text view's font size so its text fits the view's box. fitText binary-searches font
 * sizes on a separate off-screen measureView, then applies the chosen size to this view. setText
 * and onSizeChanged call fitText with the current dimensions. The singleLine flag, set through
 * setSingleLine or setMaxLines(1), chooses between a width-then-height search and a height-only
 * search.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewLayoutListener;

/**
 * A text view that automatically fits a single one line if possible, scale the text size if necessary. Multi
 * line text view is currently not implemented.
 */
public class AutoResizeTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Converts pixel sizes to SP, so a size passed as textSize / scaledDensity in SP renders at
     * about textSize pixels; with scaledDensity 2, 100 becomes 50sp, which draws at 100px.
     */
    public final float scaledDensity;
    /**
     * Off-screen copy used only for measuring candidate sizes, so the visible view is not re-laid
     * out on every probe.
     */
    public TextView measureView;
    /**
     * Copied from this view's paint at construction; later changes to this view's paint do not
     * reach it.
     */
    public Paint paint;
    /**
     * Kept in step with the base class by the setSingleLine override; fitText reads it to pick a
     * search strategy.
     */
    public boolean singleLine = false;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        scaledDensity = metrics.scaledDensity;

        measureView = new TextView(context);
        paint = new Paint();
        paint.set(this.getPaint());
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewLayoutListener(this));
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Only the maximum width comes from boxWidth; the inner height comes from getHeight(), so the
     * boxHeight argument does not affect the result.
     */
    public final void fitText(String text, int boxWidth, int boxHeight) {
        setMaxWidth(boxWidth);

        int boxInnerWidth = boxWidth - getPaddingLeft() - getPaddingRight();
        int boxInnerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        measureView.setLayoutParams(new ViewGroup.LayoutParams(
                boxInnerWidth, boxInnerHeight));

        measureView.setMaxWidth(boxInnerWidth);

        // Binary search to fit as large a text size as possible.
        float textSize;

        if (singleLine) {
            float lo = 10;
            float hi = 400;

            // Bisects the range 10 to 400 until the gap is at most 0.5, which takes ten passes
            // (390 / 2^10 ≈ 0.38); the first probe is 205.
            while (hi - lo > .5f) {
                textSize = (lo + hi) / 2.0f;

                measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / scaledDensity);
                measureView.setText(text);
                measureView.measure(0, 0);

                // Sizes whose text is still narrower than the inner width raise the lower bound,
                // so lo ends as the largest size tried that fits the width.
                if (measureView.getMeasuredWidth() < boxInnerWidth) {
                    lo = textSize;
                } else {
                    hi = textSize;
                }
            }

            textSize = lo;

            measureView.measure(0, 0);
            // If the width-fit size is too tall, a second search runs between 10 and that size, so
            // height can only shrink the result.
            if (measureView.getMeasuredHeight() > boxInnerHeight) {
                lo = 10;
                hi = textSize;

                while (hi - lo > .5f) {
                    textSize = (lo + hi) / 2.0f;

                    measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / scaledDensity);
                    measureView.setText(text);
                    measureView.measure(0, 0);

                    if (measureView.getMeasuredHeight() < boxInnerHeight) {
                        lo = textSize;
                    } else {
                        hi = textSize;
                    }
                }
                textSize = lo;
            }

        } else {
            // multi line!

            float lo = 10;
            float hi = 400;

            // Without single-line mode, only the measured height steers the search.
            while (hi - lo > .5f) {
                textSize = (lo + hi) / 2.0f;

                measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / scaledDensity);
                measureView.setText(text);
                measureView.measure(0, 0);

                int h = measureView.getMeasuredHeight();
                int w = measureView.getMeasuredWidth();

                if (h < boxInnerHeight) {
                    lo = textSize;
                } else {
                    hi = textSize;
                }
            }

            textSize = lo;

            {
                paint.setTextSize(textSize);

                List<String> whitespace = new ArrayList<>();

                for (String s : text.split(" ")) {
                    Log.i("tag", "Word: " + s);
                    whitespace.add(s);
                }

                for (String s : whitespace) {
                    float length = paint.measureText(s);

                    if (length >= boxInnerWidth) {
                        List<String> chunks = new ArrayList<>();
                    }
                }

            }
        }

        // The single-line result is already in pixels, while the multi-line result is divided by
        // scaledDensity first.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, singleLine ? textSize : textSize / scaledDensity);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits only when both width and height change; a change in one dimension alone keeps the
        // current size.
        if (w != oldw && h != oldh) {
            fitText(getText().toString(), w, h);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // The unlimited value the base class sets when leaving single-line mode is passed on.
        // Any other value except 1 throws before any state changes.
        if (!singleLine && maxlines == Integer.MAX_VALUE) {
            super.setMaxLines(maxlines);
            return;
        }
        if (maxlines != 1) {
            throw new UnsupportedOperationException("MaxLines != 1 are not implemented in AutoResizeTextView yet, use TextView instead");
        }

        setSingleLine(true);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        super.setSingleLine(singleLine);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int width = getWidth();
        int height = getHeight();

        // Fitting is skipped before layout, when either dimension is zero, and for null or empty
        // text. It runs before super.setText, so the new size is set before the text is stored.
        if (width > 0 && height > 0 && text != null && !text.equals("")) {
            fitText(text.toString(), width, height);
        }

        super.setText(text, type);
    }
}
