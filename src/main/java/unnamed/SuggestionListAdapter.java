package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * The URL box's list while it is empty: local entries only (SuggestionSource), in the rows and
 * look of SearchSuggestionAdapter; nothing is sent to a server.
 */
public class SuggestionListAdapter extends SearchSuggestionAdapter {
    public final SuggestionSource source;

    public SuggestionListAdapter(Context context, SuggestionSource source) {
        super(context);
        this.source = source;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence query) {
        // History rows are added before bookmark rows, so history always comes first in the list.
        mId = 10;
        // The query text is not used; the list is the same for any text typed.
        MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id", "suggest_keyword", "suggest_url", "type" });
        Cursor historyCursor = source.queryHistory(3);
        copyRows(historyCursor, matrixCursor, 5, 1, SuggestionType.HISTORY.value, 3);
        // The matrix cursor keeps its own rows, so each source cursor is closed right after the
        // copy.
        historyCursor.close();
        Cursor bookmarkCursor = source.queryBookmarks(3);
        copyRows(bookmarkCursor, matrixCursor, 5, 1, SuggestionType.BOOKMARK.value, 3);
        bookmarkCursor.close();
        return matrixCursor;
    }
}
