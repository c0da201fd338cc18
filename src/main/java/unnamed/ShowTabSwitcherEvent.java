package unnamed;

/**
 * Asks the screen to open the tab switcher.
 */
public class ShowTabSwitcherEvent {
}
