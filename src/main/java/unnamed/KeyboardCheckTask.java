package unnamed;

/**
 * Tells the screen, after a resize, whether the soft keyboard is now up.
 */
public class KeyboardCheckTask implements Runnable {
    public final KeyboardStateTracker tracker;

    public KeyboardCheckTask(KeyboardStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // The state is read when the task runs, after the resize, not when it is posted.
        KeyboardStateTracker.getHub(tracker).eventBus.post(new BooleanFlag(KeyboardStateTracker.isKeyboardShowed(tracker)));
    }
}
