/*
 * RecyclerView adapter for the tab gallery. Counts and view types come from the TabManager and the
 * optional footer. onCreateViewHolder builds a TabGalleryViewHolder for type 0 and otherwise wraps
 * the given footer view. onBindViewHolder fills tab holders from the manager by position and marks
 * the active tab.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.tab.TabManager;

/**
 * One tab item for each tab, plus a single footer as the last item when there is a footer view.
 */
public class TabGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            public View.OnClickListener tabClickListener;
            public View.OnClickListener newTabListener;
            public TabManager tabManager;
            public View footerView;


            public TabGalleryAdapter(View.OnClickListener tabClickListener,
                              View.OnClickListener newTabListener,
                              TabManager tabManager,
                              View footerView) {
                this.tabClickListener = tabClickListener;
                this.newTabListener = newTabListener;
                this.tabManager = tabManager;
                this.footerView = footerView;
            }

            @Override
            public int getItemCount() {
                // Example: 3 tabs with a footer give 4 items; with no footer, 3.
                return tabManager.getTabCount() + (footerView == null ? 0 : 1);
            }

            @Override
            public int getItemViewType(int position) {
                // With 3 tabs and a footer, positions 0 to 2 are type 0 and position 3 is type 1.
                if (footerView != null && position == getItemCount() - 1)
                    return 1;
                return 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
            {
                // Footer holders need no binding because their view arrives complete. Tab
                // positions match manager indexes because the footer always comes last.
                if(viewHolder instanceof TabGalleryViewHolder) {
                    TabGalleryViewHolder tabGalleryViewHolder = (TabGalleryViewHolder) viewHolder;
                    tabGalleryViewHolder.bindTab(tabManager.getTab(i));
                    // Activated is set or cleared on every bind, so recycled views never keep a
                    // stale highlight; only activePosition is marked.
                    final boolean isSelected = tabManager.activePosition == i;
                    tabGalleryViewHolder.mRoot.setActivated(isSelected);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                if (i == 0) {
                    return new TabGalleryViewHolder(viewGroup.getContext(), tabClickListener, newTabListener);
                } else {
                    return new FooterViewHolder(footerView);
                }
            }

            public class FooterViewHolder extends RecyclerView.ViewHolder {
                public FooterViewHolder(View itemView) {
                    super(itemView);
                }
            }
        }
