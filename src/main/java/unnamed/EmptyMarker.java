package unnamed;

/**
 * Type with no members, used only as a marker or event.
 */
public class EmptyMarker {

}
