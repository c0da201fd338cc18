package unnamed;

/**
 * Posted when the engine turns a feature of the client on or off.
 */
public class EnabledChangedEvent {
    /**
     * Which feature changed is not carried, only the new state.
     */
    public final boolean enabled;

    public EnabledChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
