/*
 * On a click, looks up the active tab through the toolbar's tab manager reference and reloads it.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.tab.Tab;

/**
 * The toolbar's reload button reloads the active tab.
 */
public class RefreshButtonClickListener implements View.OnClickListener {
    public final PhoneWebPageToolbar toolbar;

    public RefreshButtonClickListener(PhoneWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        Tab tab = TabUtils.getActiveTab(toolbar.tabManagerRef);
        // With no active tab, the click does nothing.
        if (tab != null) {
            tab.reload();
        }
    }
}
