package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a card of the tab deck is tapped: the switcher closes on that tab.
 */
public class TabDismissEvent {
    /**
     * Final, so the event always names the tapped card's tab.
     */
    public final Tab tab;

    public TabDismissEvent(Tab tab) {
        this.tab = tab;
    }
}
