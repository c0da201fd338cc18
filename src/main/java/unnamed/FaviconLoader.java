package unnamed;

import android.database.Cursor;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads the favicon stored with a page's visits, as PNG bytes; a page with none ends in an error.
 */
public class FaviconLoader {
    /**
     * faviconUrl is where the page's icon came from; the stored icon is found by the page's url.
     */
    public Observable<byte[]> loadFavicon(String url, String faviconUrl) {
        // Errors, including a page with no icon, reach subscribers through onError, not as a
        // thrown exception.
        return Observable.fromCallable(() -> {
            BookmarkDatabaseHelper bookmarks = BrowsingData.historyDatabase;
            Cursor cursor = bookmarks.getReadableDatabase().query("bookmarks", new String[]{"favicon"},
                    "(" + bookmarks.buildUrlSelection(url) + ") AND favicon IS NOT NULL", null, null, null, "bookmark DESC", "1");
            try {
                if (!cursor.moveToFirst()) {
                    throw new NoSuchElementException(url);
                }
                return cursor.getBlob(0);
            } finally {
                cursor.close();
            }
        }).subscribeOn(Schedulers.io());
    }
}
