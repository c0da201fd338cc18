package unnamed;

import com.fenvoro.tab.TabManager;

/**
 * Runs a moment after the last tab was closed: the screen gets a blank tab again.
 */
public final class EmptyTabsRunnable implements Runnable {
    public final TabManager tabManager;

    public EmptyTabsRunnable(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void run() {
        // Checked again at run time: a tab may have opened meanwhile, or the manager may be
        // destroyed.
        if (tabManager.getTabCount() == 0 && !tabManager.mDestroyed) {
            tabManager.createBlankTab();
        }
    }
}
