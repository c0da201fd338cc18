package unnamed;

/**
 * The start page asks to buy a subscription of the given period.
 */
public class PurchaseSubscriptionEvent {
    /**
     * Monthly is the only period the start page can ask for.
     */
    public enum Period {
        Monthly
    }

    public final Period period;

    public PurchaseSubscriptionEvent(Period period) {
        this.period = period;
    }
}
