package unnamed;

/**
 * The subscription became active or inactive.
 */
public class SubscriptionStatusEvent {
    /**
     * The new state itself, not a flag that it changed.
     */
    public final boolean subscribed;

    public SubscriptionStatusEvent(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
