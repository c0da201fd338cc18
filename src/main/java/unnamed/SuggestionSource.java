package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * The local entries the URL box offers while it is empty: the latest history and bookmarks.
 */
public class SuggestionSource {
    public final Context context;

    public SuggestionSource(Context context) {
        this.context = context;
    }

    /**
     * Passes empty search text; the caller owns and must close the returned cursor.
     */
    public Cursor queryHistory(int limit) {
        return BrowsingData.historyDatabase.searchHistory("", limit);
    }

    public Cursor queryBookmarks(int limit) {
        return BrowsingData.historyDatabase.searchBookmarks("", limit);
    }
}
