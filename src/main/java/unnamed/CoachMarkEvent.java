package unnamed;

/**
 * Asks the screen to show the coach mark once.
 */
public class CoachMarkEvent {
}
