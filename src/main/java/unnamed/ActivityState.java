package unnamed;

/**
 * Life-cycle state of a MultiTabActivity, as it records it in mState.
 */
public enum ActivityState {
    /**
     * Declared in life-cycle order; keep it if states are compared by ordinal.
     */
    INIT,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
