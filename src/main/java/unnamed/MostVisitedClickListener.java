/*
 * Click handler that calls FlashTheaterLog.prepare. It then posts a ShowDownloadsEvent followed by
 * an OpenSettingsEvent for MOST_VISITED_SITES on the binder's event bus.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

public class MostVisitedClickListener implements View.OnClickListener{
    public final ObjectBinder tabManager;

    /**
     * The SlidingMenu argument is not stored or used.
     */
    public MostVisitedClickListener(SlidingMenu slidingMenu, ObjectBinder activity) {
        this.tabManager = activity;
    }

    @Override
    public void onClick(View view) {
        FlashTheaterLog.prepare();
        this.tabManager.eventBus.post(new ShowDownloadsEvent());
        tabManager.eventBus.post(
            new OpenSettingsEvent(ChestnutMenuDialog.MenuType.MOST_VISITED_SITES));
    }
}
