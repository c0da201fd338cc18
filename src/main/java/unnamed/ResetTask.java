package unnamed;

/**
 * Hides the keyboard once the page has left its text field.
 */
public class ResetTask implements Runnable {
    public final SoftKeyboardController controller;

    public ResetTask(SoftKeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Hides through the static helper of the controller this task was built with.
        SoftKeyboardController.hideKeyboardFrom(controller);
    }
}
