package unnamed;

/**
 * Asks the screen to load a URL in the active tab.
 */
public class OpenUrlEvent {
    /**
     * The URL as given; the event does not check or change it.
     */
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
