package unnamed;

/**
 * The gamepad was shown (active) or hidden.
 */
public class ControlBarStateEvent {
    /**
     * True once the gamepad shows, false once it is hidden.
     */
    public final boolean active;

    public ControlBarStateEvent(boolean active) {
        this.active = active;
    }
}
