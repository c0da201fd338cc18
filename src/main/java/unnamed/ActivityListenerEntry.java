/*
 * Implements `AppForegroundTracker.Listener` and only keeps the `HandlerHolder` given to its
 * constructor.
 */
package unnamed;

public final class ActivityListenerEntry  implements AppForegroundTracker.Listener {
    public final HandlerHolder holder;

    public ActivityListenerEntry(HandlerHolder controller) {
        this.holder = controller;
    }
}
