package unnamed;

import android.os.AsyncTask;
import android.os.Debug;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

/**
 * Samples the process memory off the main thread, then closes the least recently used web pages
 * beyond the manager's limit of open pages.
 */
public final class MemoryStatsTask extends AsyncTask<Void, Void, Void> {
    public final TabManager tabManager;

    public MemoryStatsTask(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public Void doInBackground(Void... params) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // Total PSS in kilobytes, written on the background thread.
        tabManager.totalPss = info.getTotalPss();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        ArrayList<Tab> candidates = new ArrayList<>(tabManager.tabs);
        // Runs on the main thread. One page is released for each page over the limit: 7 pages with
        // a limit of 5 release 2.
        for (int excess = tabManager.countPuffinPages() - tabManager.maxOpenedTabCount; excess > 0; excess--) {
            tabManager.releaseLruTab(candidates, true);
        }
    }
}
