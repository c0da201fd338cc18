/*
 * Forward button of the tablet toolbar: logs the click, finds the active tab through the toolbar's
 * tab manager and moves that tab forward in its history.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.tab.Tab;

/**
 * The tablet toolbar's next button: the active tab goes forward.
 */
public class NextClickListener implements View.OnClickListener {
    public final TabletWebPageToolbar toolbar;

    public NextClickListener(TabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        FlashTheaterLog.logClick();
        Tab tab = TabUtils.getActiveTab(TabletWebPageToolbar.getTabManagerRef(toolbar));
        // With no active tab, the click is only logged.
        if (tab != null) {
            tab.goForward();
        }
    }
}
