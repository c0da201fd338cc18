package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.tabbar.TabletToolbarRecyclerView;

/**
 * Keeps how far the tablet tab strip is scrolled sideways in the strip's offset.
 */
public class TabletToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final TabletToolbarRecyclerView recyclerView;

    public TabletToolbarScrollListener(TabletToolbarRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // dx is the change since the last call, so the sum is the total; 30 then -10 gives 20.
        TabletToolbarRecyclerView.setOffset(recyclerView, TabletToolbarRecyclerView.getOffset(recyclerView) + dx);
    }
}
