/*
 * An Rx error handler. On any Throwable it takes the first id from the list given at construction,
 * mutating that list, removes that id from the tab's callbacks, and returns a null Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import java.util.List;

import rx.functions.Func1;

public class TabRemovalCallback implements Func1<Throwable, Bitmap> {
	public final Tab tab;
	public final List pendingIds;

	public TabRemovalCallback(Tab tab, List list) {
		this.tab = tab;
		this.pendingIds = list;
	}

	@Override
	public Bitmap call(Throwable t) {
		if (!pendingIds.isEmpty()) {
			Integer vidObj = (Integer) pendingIds.remove(0);
			Tab.getCallbacks(tab).remove(vidObj);
		}
		return null;
	}
}
