package unnamed;

/**
 * The coach mark was closed.
 */
public class CoachMarkClosedEvent {
}
