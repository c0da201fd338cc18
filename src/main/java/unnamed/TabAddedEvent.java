package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab is added to the tab list.
 */
public class TabAddedEvent {
    /**
     * Final, so the event always names the tab it was posted for.
     */
    public final Tab tab;

    public TabAddedEvent(Tab tab) {
        this.tab = tab;
    }
}
