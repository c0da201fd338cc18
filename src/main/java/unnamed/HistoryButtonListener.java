/*
 * Click handler for the histories button: it logs the click, then posts two events on the binder's
 * bus, ShowDownloadsEvent first and then OpenSettingsEvent with the HISTORIES menu type.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

public class HistoryButtonListener implements View.OnClickListener {
    public final ObjectBinder host;

    /**
     * Only the binder is stored, since the SlidingMenu argument is not needed.
     */
    public HistoryButtonListener(SlidingMenu menu, ObjectBinder to) {
        host = to;
    }

    @Override
    public void onClick(View view) {
        FlashTheaterLog.trackHistoriesClick();
        host.eventBus.post(new ShowDownloadsEvent());
        host.eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.HISTORIES));
    }
}
