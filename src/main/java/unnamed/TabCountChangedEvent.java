package unnamed;

/**
 * Posted when the number of tabs changes.
 */
public class TabCountChangedEvent {
    public final int oldCount;
    public final int newCount;

    /**
     * Closing one of 3 tabs gives oldCount 3 and newCount 2.
     */
    public TabCountChangedEvent(int oldCount, int newCount) {
        this.oldCount = oldCount;
        this.newCount = newCount;
    }
}
