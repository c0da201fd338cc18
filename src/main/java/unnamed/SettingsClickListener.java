package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

/**
 * The sliding menu's settings shortcut: the menu closes and the settings page opens.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final ObjectBinder host;

    public SettingsClickListener(SlidingMenu menu, ObjectBinder host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        FlashTheaterLog.onMenuAction();
        // ShowDownloadsEvent closes the open menu first, and then the settings page is asked for.
        host.eventBus.post(new ShowDownloadsEvent());
        host.eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.SETTINGS));
    }
}
