package unnamed;

/**
 * Asks the screen to open the bookmark editor for the active tab.
 */
public class AddBookmarkEvent {
}
