/*
 * SQLite store for download records, kept in one table named downloads at schema version 1. Each
 * row holds the request as JSON text, a time in milliseconds, the current and total size, and an
 * etag. updateDownload writes only the fields it is given and then stamps the time. queryDownloads
 * turns rows into DownloadEntry objects, and getDueDownloads uses it to pick rows whose time is
 * before now.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase2
extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "puffin_download_service.db";

    public DownloadDatabase2(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Returns true only when exactly one row has this id, so an unknown id gives false. Null
     * arguments leave their columns as they are.
     */
    public boolean updateDownload(long id, Long currentSize, Long size, String etag) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean changed = false;
        if (currentSize != null) {
            values.put("currentSize", currentSize);
            changed = true;
        }
        if (size != null) {
            values.put("size", size);
            changed = true;
        }
        if (etag != null) {
            values.put("etag", etag);
            changed = true;
        }
        // The timestamp is only refreshed when some other column changed.
        if (changed) {
            values.put("time", System.currentTimeMillis());
        } else {
            // With nothing to write, the result only says whether the row exists, e.g.
            // updateDownload(5, null, null, null) counts rows with _id 5 and returns true when
            // that count is 1.
            return DatabaseUtils.queryNumEntries(database, "downloads", "_id = ?", new String[]{String.valueOf(id)}) == 1;
        }
        // update returns the number of changed rows, so success means exactly one.
        return database.update("downloads", values, "_id = ?", new String[]{String.valueOf(id)}) == 1;
    }

    public boolean deleteDownload(long id) {
        // True only when one row was removed; a missing id gives false.
        return this.getWritableDatabase().delete("downloads", "_id = ?", new String[]{String.valueOf(id)}) == 1;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT NOT NULL,time INTEGER NOT NULL,size INTEGER,currentSize INTEGER,etag TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change drops every stored download rather than migrating the rows.
        database.execSQL("DROP TABLE IF EXISTS downloads");
        database.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT NOT NULL,time INTEGER NOT NULL,size INTEGER,currentSize INTEGER,etag TEXT);");
    }

    // Downloads whose stored time lies before now.
    public List<DownloadEntry> getDueDownloads() {
        return this.queryDownloads(this.getReadableDatabase(), "time < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    /**
     * The caller passes in the database, so it chooses between readable and writable access;
     * selection and selectionArgs go straight into the query.
     */
    public final List<DownloadEntry> queryDownloads(SQLiteDatabase database, String selection, String[] selectionArgs) {
        List<DownloadEntry> list = new ArrayList<DownloadEntry>();
        // try-with-resources closes the cursor even if parsing a request throws.
        try (Cursor cursor = database.query("downloads", new String[]{"_id", "request", "currentSize", "size", "etag", "time"}, selection, selectionArgs, null, null, null)) {
            int idIndex = cursor.getColumnIndex("_id");
            int requestIndex = cursor.getColumnIndex("request");
            int currentSizeIndex = cursor.getColumnIndex("currentSize");
            int sizeIndex = cursor.getColumnIndex("size");
            int etagIndex = cursor.getColumnIndex("etag");
            int timeIndex = cursor.getColumnIndex("time");
            while (cursor.moveToNext()) {
                // The request column holds JSON, rebuilt through PuffinDownloadRequest.fromJson.
                DownloadEntry entry = new DownloadEntry(cursor.getLong(idIndex), PuffinDownloadRequest.fromJson(cursor.getString(requestIndex)));
                // The currentSize column goes into start and time goes into startTime.
                entry.start = cursor.getLong(currentSizeIndex);
                entry.size = cursor.getLong(sizeIndex);
                entry.etag = cursor.getString(etagIndex);
                entry.startTime = cursor.getLong(timeIndex);
                list.add(entry);
            }
        }
        return list;
    }
}
