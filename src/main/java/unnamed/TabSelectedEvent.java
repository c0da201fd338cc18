package unnamed;

/**
 * Posted when a tab was chosen in the tab switcher; the switcher closes.
 */
public class TabSelectedEvent {
}
