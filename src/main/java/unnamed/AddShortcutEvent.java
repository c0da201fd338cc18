package unnamed;

/**
 * Asks the screen to add the active tab to the home screen, as a shortcut or as a web app.
 */
public class AddShortcutEvent {
    public enum ShortcutType {
        ADD_TO_HOME_SCREEN,
        ADD_WEB_APP
    }

    /**
     * Home-screen shortcut or web app, as chosen by the menu.
     */
    public final ShortcutType mode;

    public AddShortcutEvent(ShortcutType mode) {
        this.mode = mode;
    }
}
