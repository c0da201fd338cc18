package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

/**
 * The sliding menu's data savings gauge: the menu closes and the settings page, where data
 * savings are set, opens.
 */
public class CircleClickListener implements View.OnClickListener {
    public final SlidingMenu menu;

    public CircleClickListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // The binder is looked up from the menu's context when the click happens.
        ObjectBinder host = ObjectBinder.get(menu.getContext());
        // The menu dialog closes on this event before the settings page opens.
        host.eventBus.post(new ShowDownloadsEvent());
        host.eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.SETTINGS));
    }
}
