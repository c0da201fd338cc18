/*
 * Draws one stroked, anti-aliased arc that starts at 12 o'clock and runs sweepAngle degrees.
 * Stroke width and colour come from resources when the view is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

public class CircleView extends View {
    public float sweepAngle;
    public final Paint mPaint;
    public final RectF mRect;

    public CircleView(Context context, int width, int height) {
        super(context);
        int strokeWidth = LemonUtilities.getDimensionPixelSize2(DimenIds.mouse_animation_stroke_size);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(strokeWidth);
        this.mPaint.setColor(getContext().getResources().getColor(Colors.transparent_tintColor));
        int halfStroke = strokeWidth / 2;
        // Offsetting by half the stroke keeps the stroke, which is centred on the oval edge,
        // inside the view: stroke 8 and width 100 give left 4 and right 104.
        this.mRect = new RectF(halfStroke, halfStroke, width + halfStroke, height + halfStroke);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Changing sweepAngle does not redraw by itself; the view must be invalidated.
        canvas.drawArc(this.mRect, -90.0f, this.sweepAngle, false, this.mPaint);
    }
}
