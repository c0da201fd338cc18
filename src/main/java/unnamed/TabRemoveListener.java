package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * The close button of a tab switcher card: closes the card's tab (the button's tag).
 */
public class TabRemoveListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    public TabRemoveListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View v) {
        // Logged before the manager check, so a click counts even when nothing closes.
        FlashTheaterLog.logClick();
        // The manager is held weakly; once it is gone, the click does nothing.
        TabManager tabManager = TabManager.fromReference(AllTabsView.getTabManagerRef(allTabsView));
        if (tabManager != null) {
            tabManager.closeTabInstance((Tab) v.getTag());
        }
    }
}
