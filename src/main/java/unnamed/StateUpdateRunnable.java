package unnamed;

/**
 * The delayed re-evaluation of the browser's active state.
 */
public class StateUpdateRunnable implements Runnable {
    /**
     * Held strongly, so a queued run keeps the manager reachable until it runs.
     */
    public final BrowserLifecycleManager manager;

    public StateUpdateRunnable(BrowserLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BrowserLifecycleManager.refreshActiveState(manager);
    }
}
