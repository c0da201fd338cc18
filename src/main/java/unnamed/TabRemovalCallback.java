package unnamed;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;

/**
 * On error, drops the oldest pending id and removes its callback from the tab.
 */
public class TabRemovalCallback implements ErrorHandler {
	public final Tab tab;
	public final ArrayList pendingIds;

	public TabRemovalCallback(Tab tab, ArrayList list) {
		this.tab = tab;
		this.pendingIds = list;
	}

	@Override
	public Object onError(Object obj) {
		Throwable t = (Throwable) obj;
		// An empty list leaves callbacks untouched.
		if (!pendingIds.isEmpty()) {
			Integer vidObj = (Integer) pendingIds.remove(0);
			Tab.getCallbacks(tab).remove(vidObj);
		}
		return null;
	}
}
