/*
 * Sets every view in the given list to INVISIBLE through FragmentTransitions when run.
 */
package unnamed;

import java.util.ArrayList;

public class ItemSortTask implements Runnable {
	public final ArrayList items;

	public ItemSortTask(Mc host, ArrayList arrayList2) {
		this.items = arrayList2;
	}

	@Override
	public void run() {
		// 4 == View.INVISIBLE
		FragmentTransitions.setViewVisibility(this.items, 4);
	}
}
