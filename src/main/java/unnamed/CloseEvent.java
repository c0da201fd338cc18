package unnamed;

/**
 * Asks the start-page menu dialog to close.
 */
public class CloseEvent {
}
