package unnamed;

/**
 * A tab's content changed.
 */
public class TabContentChangedEvent {
}
