package unnamed;

/**
 * An empty class with no members.
 * Type with no members, used only as a marker or event.
 */
public class EmptyMarker {
}
