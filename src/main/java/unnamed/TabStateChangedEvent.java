package unnamed;

/**
 * A tab's state changed.
 */
public class TabStateChangedEvent {
}
