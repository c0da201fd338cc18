package unnamed;

/**
 * Search options of the chosen search engine.
 */
public final class SearchSettings {
    /**
     * The single shared instance; get always returns it, so a change is seen everywhere.
     */
    public static final SearchSettings INSTANCE = new SearchSettings();

    // Whether search tags go with searches; an engine marked no_search_tag turns them off.
    public boolean useSearchTag = true;

    public static SearchSettings get() {
        return INSTANCE;
    }
}
