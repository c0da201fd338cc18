package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.tabbar.TabletWebPageToolbar;
import com.fenvoro.app.view.WrapContentLinearLayoutManager;

/**
 * Holds the toolbar and layout manager for scroll callbacks; no callback body overrides here.
 */
public class ToolbarScrollListener implements RecyclerView.ChildDrawingOrderCallback {
	public final TabletWebPageToolbar toolbar;
	public final WrapContentLinearLayoutManager manager;

	public ToolbarScrollListener(TabletWebPageToolbar toolbar, WrapContentLinearLayoutManager manager) {
		this.toolbar = toolbar;
		this.manager = manager;
	}

}
