package unnamed;

import com.fenvoro.app.MultiTabActivity;

/**
 * Answers a search intent by showing the tabs.
 */
public class SearchTask implements Runnable {
    public final MultiTabActivity activity;

    public SearchTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A search intent opens the tab switcher rather than running a search here.
        MultiTabActivity.accessShowTabSwitcher(activity);
    }
}
