/*
 * On a click, logs the menu action, then posts ShowDownloadsEvent followed by OpenSettingsEvent
 * for the DOWNLOADS menu type on the controller's event bus.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog.MenuType;
import com.fenvoro.app.settings.SlidingMenu;

public class DownloadsMenuClickListener implements View.OnClickListener {

    public final ObjectBinder controller;

    /**
     * Only the controller is kept; the sliding menu argument is not stored.
     */
    public DownloadsMenuClickListener(SlidingMenu slidingMenu, ObjectBinder controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        FlashTheaterLog.onMenuAction();
        controller.eventBus.post(new ShowDownloadsEvent());
        controller.eventBus.post(new OpenSettingsEvent(MenuType.DOWNLOADS));
    }
}
