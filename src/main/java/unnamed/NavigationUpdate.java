package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab's back/forward history changed.
 */
public final class NavigationUpdate {
    /**
     * The tab whose back/forward history changed; other tabs are not included.
     */
    public final Tab tab;

    public NavigationUpdate(Tab tab) {
        this.tab = tab;
    }
}
