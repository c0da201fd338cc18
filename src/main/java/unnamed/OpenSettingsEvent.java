package unnamed;

import com.fenvoro.app.settings.ChestnutMenuDialog;

/**
 * Asks the screen to open one of the menu pages (settings, bookmarks, history, ...).
 */
public class OpenSettingsEvent {
    /**
     * The menu page to open; each event opens one page.
     */
    public final ChestnutMenuDialog.MenuType type;

    public OpenSettingsEvent(ChestnutMenuDialog.MenuType type) {
        this.type = type;
    }
}
