package unnamed;

/**
 * Posted with the url of the tab that becomes active.
 */
public class ActiveUrlEvent {
    public final String url;

    /**
     * The url is stored as given, without any null or empty check.
     */
    public ActiveUrlEvent(String url) {
        this.url = url;
    }
}
