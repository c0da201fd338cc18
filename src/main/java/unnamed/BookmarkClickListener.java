package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SlidingMenu;

/**
 * The sliding menu's bookmarks shortcut: the menu closes and the bookmarks page opens.
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final ObjectBinder host;

    public BookmarkClickListener(SlidingMenu menu, ObjectBinder host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        FlashTheaterLog.onMenuAction();
        // ShowDownloadsEvent comes first: the open menu dialog closes on it before the bookmarks
        // page opens.
        host.eventBus.post(new ShowDownloadsEvent());
        host.eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.BOOKMARKS));
    }
}
