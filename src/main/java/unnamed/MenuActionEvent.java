package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A menu, shortcut or quick-control action for the screen; params carries extra values such as
 * "elementInfo" for THEATER_MODE.
 */
public class MenuActionEvent {
    /**
     * Handlers switch on the ordinal, so the order of the constants is fixed.
     */
    public enum MenuAction {
        NEW_TAB,
        NEW_INCOGNITO_TAB,
        OPEN_NEWS_FEED,
        HELP,
        PRINT,
        FIND_IN_PAGE,
        SWITCH_DESKTOP_MODE,
        SHARE,
        MOUSE,
        KEYBOARD,
        KEYBOARD_WITH_DELAY,
        GAMEPAD,
        FACTORY_RESET,
        /**
         * Add new actions after this one, so existing ordinals keep their meaning.
         */
        THEATER_MODE
    }

    public final MenuAction action;
    /**
     * Starts empty. Senders add extra values after construction.
     */
    public final Map<String, Object> params = new HashMap<>();

    public MenuActionEvent(MenuAction action) {
        this.action = action;
    }
}
