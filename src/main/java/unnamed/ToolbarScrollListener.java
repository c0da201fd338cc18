package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.app.view.WrapContentLinearLayoutManager;

/**
 * The drawing order of the tablet tab strip, whose tabs overlap: the active tab's item is drawn
 * last, on top of its neighbours; the others keep their order.
 */
public class ToolbarScrollListener implements RecyclerView.ChildDrawingOrderCallback {
	public final TabletWebPageToolbar toolbar;
	public final WrapContentLinearLayoutManager manager;

	public ToolbarScrollListener(TabletWebPageToolbar toolbar, WrapContentLinearLayoutManager manager) {
		this.toolbar = toolbar;
		this.manager = manager;
	}

	@Override
	public int onGetChildDrawingOrder(int childCount, int i) {
		int activePosition = TabUtils.activeTabIndex(toolbar.tabManagerRef);
		int active = -1;
		for (int c = 0; c < childCount; c++) {
			if (manager.getPosition(toolbar.mToolbarRecyclerView.getChildAt(c)) == activePosition) {
				active = c;
			}
		}
		if (active < 0 || i < active) {
			return i;
		}
		return i == childCount - 1 ? active : i + 1;
	}

}
