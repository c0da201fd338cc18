/*
 * On a click in the all-tabs view, logs a tab switch, makes the clicked tab active and posts
 * TabSelectedEvent on the view's event bus.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

public class TabItemClickListener implements View.OnClickListener {

    public final AllTabsView allTabsView;

    public TabItemClickListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View v) {
        FlashTheaterLog.logTabSwitch();
        // The clicked view's tag must hold a Tab; any other tag makes the cast throw.
        Tab tab = (Tab) v.getTag();
        TabManager tabManager = TabManager.fromReference(AllTabsView.getTabManagerRef(allTabsView));
        tabManager.setActiveTab(tabManager.indexOfTab(tab));
        AllTabsView.getEventBus(allTabsView).eventBus.post(new TabSelectedEvent());
    }
}
