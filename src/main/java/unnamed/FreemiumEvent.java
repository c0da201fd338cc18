package unnamed;

/**
 * Posted when the engine reports a change of the free plan's state.
 */
public class FreemiumEvent {
    public final int state;
    public final long expireMills;

    public FreemiumEvent(int state, long expireMills) {
        this.state = state;
        // Both values are passed on as the engine reported them.
        this.expireMills = expireMills;
    }
}
