package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "histories" table behind the history page: one row per visit, newest last.
 */
public class HistoryStore extends SQLiteOpenHelper {
    /** The last column reads created_at as seconds since the epoch. */
    public static final String[] columns = new String[]{"_id", "url", "title", "strftime('%s', created_at)"};

    public static class Entry {
        public final String url;
        public final String title;
        public final long timestamp;

        public Entry(String url, String title, long timestamp) {
            this.url = url;
            this.title = title;
            this.timestamp = timestamp;
        }
    }

    public HistoryStore(Context context) {
        // Version 1 with an empty onUpgrade: schema changes need a new version and an upgrade
        // step.
        super(context, "histories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // created_at is stored in UTC with fractional seconds, e.g. '2000-01-02 03:04:05.678'.
        database.execSQL("CREATE TABLE histories (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, created_at DATETIME DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now')))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * A visit to the url of the newest row only fills in its title; any other url adds a row.
     */
    public synchronized void recordVisit(String url, String title) {
        SQLiteDatabase database = getWritableDatabase();
        // Only the newest row is compared, so revisits to older urls still add rows.
        Cursor cursor = database.query("histories", new String[]{"_id", "url"}, null, null, null, null, "_id DESC", "1");
        try {
            if (cursor.moveToFirst() && url.equals(cursor.getString(1))) {
                // A null title keeps the stored one.
                if (title != null) {
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    database.update("histories", values, "_id = ?", new String[]{String.valueOf(cursor.getLong(0))});
                }
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        // Inserts go outside the cursor block, after the cursor is closed. Being synchronized
        // keeps the check and the insert together for this instance.
        database.insert("histories", null, values);
    }

    public void remove(int id) {
        getWritableDatabase().delete("histories", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes the visits made at or after beginTime, in seconds since the epoch; 0 removes all.
     */
    public void removeHistory(long beginTime) {
        // datetime() gives 'YYYY-MM-DD HH:MM:SS', which compares as text against the stored
        // values; e.g. 86400 gives '1970-01-02 00:00:00'.
        getWritableDatabase().delete("histories", "created_at >= datetime(CAST(? AS INTEGER), 'unixepoch')", new String[]{String.valueOf(beginTime)});
    }
}
