package unnamed;

/**
 * The list of tabs changed.
 */
public class TabListChangedEvent {
}
