/*
 * Orders ViewPager item infos by ascending position; e.g. positions 2 and 5 give -3, so 2 sorts
 * first.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import java.util.Comparator;

public final class TabPositionComparator implements Comparator {

	@Override
	public int compare(Object left, Object right) {
		ViewPager.ItemInfo leftInfo = (ViewPager.ItemInfo) left;
		ViewPager.ItemInfo rightInfo = (ViewPager.ItemInfo) right;
		return leftInfo.position - rightInfo.position;
	}
}
