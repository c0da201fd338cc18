/*
 * Opens, in some tab, the help URL built from the active tab's URL. With no active tab it builds
 * from an empty string. The MainView argument is not kept.
 */
package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import rx.functions.Action0;

public class UrlUpdateCallback implements Action0 {
    public final TabManager tabManager;

    public UrlUpdateCallback(MainView mainView, TabManager tabManager) {
        this.tabManager = tabManager;
    }

    public void call() {
        String url = "";
        if (tabManager.getActiveTab() != null)
            url = tabManager.getActiveTab().getUrl();
        url = LemonUtilities.buildHelpUrl(url);
        tabManager.openUrlInAnyTab(url);
    }
}
