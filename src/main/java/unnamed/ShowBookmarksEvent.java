package unnamed;

/**
 * The menu asks for the bookmarks page.
 */
public class ShowBookmarksEvent {
}
