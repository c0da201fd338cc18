package unnamed;

/**
 * Posted when the tab switcher is to close and show the active tab.
 */
public class CloseActiveTabEvent {
}
