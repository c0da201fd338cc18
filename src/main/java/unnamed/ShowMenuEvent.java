package unnamed;

/**
 * Asks the screen to open the main menu.
 */
public class ShowMenuEvent {
}
