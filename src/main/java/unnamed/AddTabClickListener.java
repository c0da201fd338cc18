package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.tab.TabManager;

/**
 * The add-tab button of the tab switcher and of the tablet toolbar: the active tab's thumbnail is
 * taken, then a new blank tab opens and becomes active (the switcher then closes on it).
 */
public class AddTabClickListener implements View.OnClickListener {
    /**
     * Exactly one of allTabsView and toolbar is set, depending on the constructor used.
     */
    public final AllTabsView allTabsView;
    public final WebPageToolbar toolbar;

    public AddTabClickListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
        this.toolbar = null;
    }

    public AddTabClickListener(WebPageToolbar toolbar) {
        this.allTabsView = null;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        FlashTheaterLog.logClick();
        // The toolbar gets its tab manager after it is built, so the manager is looked up here.
        TabManager tabManager = TabManager.fromReference(allTabsView != null ? AllTabsView.getTabManagerRef(allTabsView) : toolbar.tabManagerRef);
        // With no tab manager the click does nothing.
        if (tabManager != null) {
            // The blank tab is created only after the screenshot completes, so the thumbnail shows
            // the old active tab, not the new one.
            tabManager.captureActiveScreenshot().subscribe(() -> {
                tabManager.createBlankTab();
                // Tells the switcher to close on the new tab.
                ObjectBinder.get(v.getContext()).eventBus.post(new TabSelectedEvent());
            });
        }
    }
}
