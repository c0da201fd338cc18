/*
 * Sets every view in the given list to INVISIBLE through FragmentTransitions when run.
 */
package unnamed;

import java.util.ArrayList;

public class SortTask implements Runnable {

	public final ArrayList items;

	public SortTask(ArrayList aryList) {
		this.items = aryList;
	}

	@Override
	public void run() {
		// 4 == View.INVISIBLE
		FragmentTransitions.setViewVisibility(this.items, 4);
	}
}
