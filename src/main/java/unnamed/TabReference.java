/*
 * Holds a tab only weakly, so it does not keep the tab alive; the label argument is not stored.
 */
package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

public class TabReference {
    public final WeakReference<Tab> tabRef;

    public TabReference(Tab tab, String label) {
        this.tabRef = new WeakReference<>(tab);
    }
}
