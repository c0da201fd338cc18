package unnamed;

/**
 * The search-suggestion service of the URL box's list: its address (words are appended) and its
 * fetch, through the same relay as the server's suggestions (SearchSuggestionManager).
 */
public class SuggestionClient {
    public final String mUrl;

    public SuggestionClient(String url) {
        mUrl = url;
    }

    /**
     * Static, so it fetches the given url and never uses mUrl; IOException passes to the caller.
     */
    public static String fetch(String url) throws java.io.IOException {
        return SearchSuggestionManager.fetchSuggestions(url);
    }
}
