/*
 * Mutable holder for one Tab reference.
 */
package unnamed;

import com.fenvoro.tab.Tab;

public class TabHolder {

    public Tab tab;

    public TabHolder(Tab mTab) {
        tab = mTab;
    }
}
