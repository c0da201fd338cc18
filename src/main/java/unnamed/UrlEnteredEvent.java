package unnamed;

/**
 * The URL box's input is finished: the typed or picked text, or "" when back left the box.
 */
public class UrlEnteredEvent {
    public final String text;

    public UrlEnteredEvent(String text) {
        // An empty string, not null, means back left the box.
        this.text = text;
    }
}
