package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted while a tab is being closed, before it leaves the list; page is null for a tab that
 * does not show a web page.
 */
public class TabCloseEvent {
    /**
     * Still the tab's index, since the tab has not left the list yet.
     */
    public final int position;
    public final PuffinPage page;

    public TabCloseEvent(int position, PuffinPage page) {
        this.position = position;
        this.page = page;
    }
}
