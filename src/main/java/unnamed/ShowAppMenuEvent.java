package unnamed;

/**
 * Asks the screen to open the application menu.
 */
public class ShowAppMenuEvent {
}
