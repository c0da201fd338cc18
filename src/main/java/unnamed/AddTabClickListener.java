package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The add-tab button of the tab switcher and of the tablet toolbar: the active tab's thumbnail is
 * taken, then a new blank tab opens and becomes active (the switcher then closes on it).
 */
public class AddTabClickListener implements View.OnClickListener {
    public final WeakReference<TabManager> tabManagerRef;
    public final ObjectBinder eventBus;

    public AddTabClickListener(AllTabsView allTabsView) {
        this.tabManagerRef = AllTabsView.getTabManagerRef(allTabsView);
        this.eventBus = AllTabsView.getEventBus(allTabsView);
    }

    public AddTabClickListener(WebPageToolbar toolbar) {
        this.tabManagerRef = toolbar.tabManagerRef;
        this.eventBus = ObjectBinder.get(toolbar.getContext());
    }

    @Override
    public void onClick(View v) {
        FlashTheaterLog.logClick();
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        if (tabManager != null) {
            tabManager.captureActiveScreenshot().subscribe(() -> {
                tabManager.createBlankTab();
                eventBus.eventBus.post(new TabSelectedEvent());
            });
        }
    }
}
