package unnamed;

/**
 * An event with no state that the plug-in view subscribes to.
 */
public class PlaceholderEvent {
}
