package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Spans of the menu's tab grid: a tab takes one cell, the settings footer (the last item) a whole
 * row.
 */
public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RefreshHost host;

    public SpanSizeLookup(RefreshHost host) {
        this.host = host;
    }

    @Override
    public int getSpanSize(int position) {
        boolean footer = position == RefreshHost.getTabManager(host).getTabCount();
        return footer ? RefreshHost.getGridLayoutManager(host).getSpanCount() : 1;
    }
}
