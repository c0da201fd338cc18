package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The tabs of the tablet tab strip, in the tab manager's order: the active tab as a
 * TabViewHolder, the others as narrower TabViewHolder2 items. Tapping a tab makes it active.
 */
public class TabletToolbarAdapter extends RecyclerView.Adapter<TabViewHolder> {
    public final WeakReference<TabManager> tabManagerRef;

    public TabletToolbarAdapter(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }

    /** Shows the tab list again as it is now. */
    public void refreshTabs() {
        // Needed after the active tab changes too, since view types are worked out from it again
        // only on rebind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        // Zero once the manager is gone, so the strip shows empty.
        return tabManager == null ? 0 : tabManager.getTabCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the active tab, 1 any other.
        return position == TabUtils.activeTabIndex(tabManagerRef) ? 0 : 1;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds use the same layout; only the holder class differs.
        TabViewHolder holder = viewType == 0
                ? new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_bar, parent, false), tabManagerRef)
                : new TabViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_bar, parent, false), tabManagerRef);
        holder.itemView.setOnClickListener(v -> {
            TabManager tabManager = TabManager.fromReference(tabManagerRef);
            if (tabManager != null) {
                // The tab comes from the item's tag, not its adapter position.
                tabManager.setActiveTab(tabManager.indexOfTab((Tab) v.getTag()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        holder.bind(TabManager.fromReference(tabManagerRef).getTab(position));
        // Activated marks the active tab for the item's styling.
        holder.itemView.setActivated(getItemViewType(position) == 0);
    }
}
