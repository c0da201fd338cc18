package unnamed;

/**
 * Fetches the suggestions for the active page again, on the manager's worker thread.
 */
public class SuggestionRefreshTask implements Runnable {
    /**
     * Held strongly, so a queued task keeps the manager reachable until it runs.
     */
    public final SearchSuggestionManager manager;

    public SuggestionRefreshTask(SearchSuggestionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SearchSuggestionManager.refreshSuggestions(manager, "");
    }
}
