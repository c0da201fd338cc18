package unnamed;

/**
 * The URL box's selection moved.
 */
public class SelectionChangedEvent {
    /**
     * The selection's start and end, as the URL box reports them.
     */
    public final int start;
    public final int end;

    public SelectionChangedEvent(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
