package unnamed;

/**
 * Posted when another tab becomes the active one; the ids are tab positions (-1 for none).
 */
public class ActiveTabChangedEvent {
    public final int currentTabId;
    /**
     * -1 when no tab was active before this change.
     */
    public final int previousTabId;

    public ActiveTabChangedEvent(int currentTabId, int previousTabId) {
        this.currentTabId = currentTabId;
        this.previousTabId = previousTabId;
    }
}
