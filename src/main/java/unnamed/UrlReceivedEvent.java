package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The active page received a new URL.
 */
public class UrlReceivedEvent {
    public final PuffinPage page;
    public final String url;

    public UrlReceivedEvent(PuffinPage page, String url) {
        this.page = page;
        // The page travels with its URL, so handlers know which page received it.
        this.url = url;
    }
}
