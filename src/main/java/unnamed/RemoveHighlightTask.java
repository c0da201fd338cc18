package unnamed;

/**
 * Removes the touch highlight of a ContentOverlayView.
 */
public class RemoveHighlightTask implements Runnable {
    public final ContentOverlayView overlay;

    public RemoveHighlightTask(ContentOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // Only the highlight is hidden; the overlay itself stays.
        overlay.hideHighlight();
    }
}
