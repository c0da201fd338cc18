package unnamed;

import android.view.View;

/**
 * Hides the scroll button of a ContentOverlayView once its time is up.
 */
public class HideScrollButtonTask implements Runnable {
    public final ContentOverlayView overlay;

    public HideScrollButtonTask(ContentOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // GONE, not INVISIBLE, so the button no longer takes layout space.
        ContentOverlayView.scrollButtonOf(overlay).setVisibility(View.GONE);
    }
}
