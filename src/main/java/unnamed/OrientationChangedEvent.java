package unnamed;

/**
 * The screen's orientation changed (Configuration values: 1 portrait, 2 landscape).
 */
public class OrientationChangedEvent {
    /**
     * Both use Configuration values, e.g. 1 then 2 means portrait turned to landscape.
     */
    public final int previousOrientation;
    public final int orientation;

    public OrientationChangedEvent(int previousOrientation, int orientation) {
        this.previousOrientation = previousOrientation;
        this.orientation = orientation;
    }
}
