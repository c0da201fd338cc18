package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Records a visit to a page in the bookmarks table. The call that brings the page's title counts
 * one visit; a virtual recall, or one with only an icon, updates the row without counting.
 */
public final class SaveBookmarkTask implements Callable<Object> {
    public final BookmarkDatabaseHelper helper;
    public final String url;
    public final Bitmap favicon;
    public final boolean virtualRecall;
    public final String title;

    public SaveBookmarkTask(BookmarkDatabaseHelper helper, String url, Bitmap favicon, boolean virtualRecall, String title, boolean resetSortIndex) {
        this.helper = helper;
        this.url = url;
        this.favicon = favicon;
        this.virtualRecall = virtualRecall;
        this.title = title;
    }

    /**
     * Visits to one page can arrive together, so recording is done one at a time per store.
     */
    @Override
    public Object call() {
        synchronized (helper) {
            return record();
        }
    }

    public final Object record() {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Only a real visit that brings a title counts: a titled call adds 1, an icon-only or
        // virtual call adds 0.
        int counted = !virtualRecall && title != null ? 1 : 0;
        ContentValues values = new ContentValues();
        // date is refreshed on every call, counted or not.
        values.put("date", System.currentTimeMillis());
        if (favicon != null) {
            values.put("favicon", BookmarkDatabaseHelper.bitmapToPng(favicon));
        }
        // Columns are read by index: 0 is the row id, 2 the visit count and 4 the bookmark type.
        Cursor cursor = helper.queryByUrl(url);
        try {
            if (cursor.moveToFirst()) {
                // A bookmark keeps the title the user gave it.
                if (title != null && BookmarkDatabaseHelper.isHistoryType(cursor.getInt(4))) {
                    values.put("title", title);
                }
                // A row with 5 visits becomes 6 on a titled call and stays 5 otherwise.
                values.put("visits", cursor.getInt(2) + counted);
                database.update("bookmarks", values, "_id = ?", new String[]{cursor.getString(0)});
                return null;
            }
        } finally {
            cursor.close();
        }
        // No row for this url yet, so a new visited-history row is made at the top level.
        values.put("url", url);
        values.put("title", title);
        values.put("visits", counted);
        values.put("created", System.currentTimeMillis());
        values.put("bookmark", BookmarkDatabaseHelper.BookmarkType.Visited.value);
        values.put("is_folder", 0);
        values.put("parent_id", 0);
        database.insert("bookmarks", null, values);
        // Trimming follows the insert, since only an insert adds a row.
        BookmarkDatabaseHelper.trimVisitedHistory(helper);
        return null;
    }
}
