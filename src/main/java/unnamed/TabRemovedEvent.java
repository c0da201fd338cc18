package unnamed;

/**
 * Posted after a tab left the list, with its old position and the active position after it.
 */
public class TabRemovedEvent {
    /**
     * Taken before the removal, while activePosition is taken after it.
     */
    public final int position;
    public final int activePosition;

    public TabRemovedEvent(int position, int activePosition) {
        this.position = position;
        this.activePosition = activePosition;
    }
}
