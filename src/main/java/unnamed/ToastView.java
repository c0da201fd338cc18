/*
 * start() fades the view to transparent over 300 ms and then removes it. dismiss() cancels the
 * fade and removes it at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The touch effect: a disc at the touched point that fades out and then leaves its parent.
 */
public class ToastView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToastView(Context context) {
        super(context);
        paint.setColor(0x550F87FF);
    }

    public int getRadius() {
        // This is 24 dp in pixels, for example 72 at density 3. The disc is centred in the view.
        return Math.round(24 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), paint);
    }

    public void start() {
        animate().alpha(0).setDuration(300).withEndAction(new RemoveFromParentRunnable(this));
    }

    public void dismiss() {
        // Cancelling first keeps the fade's end action from running a second removal.
        animate().cancel();
        new RemoveFromParentRunnable(this).run();
    }
}
