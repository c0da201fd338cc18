package unnamed;

/**
 * Asks the screen to close its find-in-page bar.
 */
public class HideFindInPageEvent {
}
