package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The menu's tab grid: a tab takes one cell, the settings footer after the last tab a whole row.
 */
public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RefreshHost host;

    public SpanSizeLookup(RefreshHost host) {
        this.host = host;
    }

    @Override
    public int getSpanSize(int position) {
        // The position equal to the tab count is the footer just after the last tab, and it spans
        // the full row.
        if (position == RefreshHost.getTabManager(host).getTabCount()) {
            return RefreshHost.getGridLayoutManager(host).getSpanCount();
        }
        return 1;
    }
}
