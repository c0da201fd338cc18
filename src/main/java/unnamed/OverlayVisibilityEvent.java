package unnamed;

/**
 * An overlay over the page was shown or hidden.
 */
public class OverlayVisibilityEvent {
    /**
     * True when the overlay was shown, false when it was hidden.
     */
    public final boolean visible;

    public OverlayVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
