package unnamed;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab's page has a new title.
 */
public final class TitleUpdate {
    /**
     * Final, so the event always names the tab whose title changed.
     */
    public final Tab tab;
    public final String title;

    public TitleUpdate(Tab tab, String title) {
        this.tab = tab;
        this.title = title;
    }
}
