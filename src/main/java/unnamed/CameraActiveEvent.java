package unnamed;

/**
 * A plug-in's camera capture started (true) or stopped (false).
 */
public class CameraActiveEvent {
    public final boolean enabled;

    /**
     * One event is posted per change, and the flag carries the new state.
     */
    public CameraActiveEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
