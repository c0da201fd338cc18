package unnamed;

/**
 * The start page's content view was shown or hidden.
 */
public class ContentViewVisibilityEvent {
    /**
     * True when the content view became shown, false when it was hidden.
     */
    public final boolean visible;

    public ContentViewVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
