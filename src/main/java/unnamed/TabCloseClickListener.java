package unnamed;

import android.view.View;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * The close button of a tab in the tablet tab strip: closes that tab (the button's tag).
 */
public class TabCloseClickListener implements View.OnClickListener {
    public final TabViewHolder holder;

    public TabCloseClickListener(TabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Logged before the manager check, so a click counts even when nothing closes.
        FlashTheaterLog.logClick();
        // The manager is held weakly; once it is gone, the click does nothing.
        TabManager tabManager = TabManager.fromReference(holder.tabManagerRef);
        if (tabManager != null) {
            tabManager.closeTabInstance((Tab) v.getTag());
        }
    }
}
