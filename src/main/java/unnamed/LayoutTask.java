package unnamed;

import android.view.View;

/**
 * The posted layout pass of a ContentOverlayView: measures and lays it out again at its size.
 */
public class LayoutTask implements Runnable {
    public final ContentOverlayView overlay;

    public LayoutTask(ContentOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // EXACTLY at the current size lays the content out again without the overlay changing its
        // own size.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(overlay.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(overlay.getHeight(), View.MeasureSpec.EXACTLY));
        overlay.layout(overlay.getLeft(), overlay.getTop(), overlay.getRight(), overlay.getBottom());
    }
}
