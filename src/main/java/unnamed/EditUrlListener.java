package unnamed;

/**
 * The screen that opened the URL editor: its keyboard state is the one the editor's box reports
 * to when back hides the keyboard.
 */
public interface EditUrlListener {
    /**
     * The opening screen implements this; its tracker receives the keyboard-hidden report.
     */
    KeyboardStateTracker getKeyboardStateTracker();
}
