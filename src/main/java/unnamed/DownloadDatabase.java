/*
 * Stores download records in a SQLite table named downloads, using one shared helper for normal
 * browsing backed by downloadmanager.db and one for incognito held in memory. Insert methods write
 * a row and read it back through queryById, which turns a row into a DownloadEntry2;
 * updateDownload, resetUnfinishedDownloads and the delete methods change rows in place. The
 * incognito table's AUTOINCREMENT counter is seeded in onCreate so its ids exceed
 * INCOGNITO_DATA_BASE_ROW_ID_BASE, which isTemporaryId checks. State and cloud provider are stored
 * as enum ordinals, so reordering DownloadState or DownloadRequest.CloudProvider changes the
 * meaning of stored rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.chromium.base.ContextUtils;

public class DownloadDatabase extends SQLiteOpenHelper {

    public static final String LOGTAG = "zn";
    /**
     * Column order used by queryById, which reads fields by index 0 to 15; adding or moving a
     * column here requires updating those indexes.
     */
    public static final String[] columns = new String[]
        {"_id", "filename", "path", "webpage", "time", "size", "currentSize",
         "cloudProvider", "state", "cookie", "mimetype", "referrer", "userAgent", "rbsAddr", "rbsPort", "canceled"};

    /**
     * Starting value written to sqlite_sequence for the incognito table, so its first
     * AUTOINCREMENT id is this value plus one (1073741823).
     */
    private final static long INCOGNITO_DATA_BASE_ROW_ID_BASE = 1073741822;

    /**
     * The cursor must include the state column; the stored int is turned back into a DownloadState
     * by fromValue.
     */
    public static DownloadState getStateFromCursor(Cursor cursor) {
        return DownloadState.fromValue(cursor.getInt(cursor.getColumnIndex("state")));
    }

    /**
     * A cloud provider ordinal decides first; otherwise the path chooses between device and
     * sdcard. A plain path gives sdcard only when the removable storage root is known and prefixes
     * it; a missing root or any other path gives device.
     */
    public static String getCloudProviderName(Cursor cursor) {
        final int providerValue = cursor.getInt(cursor.getColumnIndex("cloudProvider"));
        if (providerValue == DownloadRequest.CloudProvider.DROPBOX.ordinal()) {
            return "dropbox";
        } else if (providerValue == DownloadRequest.CloudProvider.GOOGLE_DRIVE.ordinal()) {
            return "google";
        } else if (providerValue == DownloadRequest.CloudProvider.ONEDRIVE.ordinal()) {
            return "onedrive";
        } else {
            // Not cloud storage
            final String path = cursor.getString(cursor.getColumnIndex("path"));
            if (!ContentResolver.SCHEME_CONTENT.equals(Uri.parse(path).getScheme())) {
                // Plain file path
                String sdcard = LemonUtilities.getStoragePath();
                if (sdcard == null || !path.startsWith(sdcard)) {
                    return "device";
                } else {
                    return "sdcard";
                }
            } else {
                // MediaStore content URI
                if (path.startsWith(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString())) {
                    return "device";
                }
                return "sdcard";
            }
        }
    }

    /**
     * Because onCreate seeds the incognito counter at the base, the first incognito row gets
     * 1073741823 and returns true, while normal ids such as 1 or 500 return false.
     */
    public static boolean isTemporaryId(long id) {
        return id >= INCOGNITO_DATA_BASE_ROW_ID_BASE + 1;
    }

    /**
     * Each holder class is initialized on its first reference, so each helper is built once,
     * lazily, with JVM class initialization guarding concurrent first calls;
     * ContextUtils.sApplicationContext must be set by then.
     */
    public static DownloadDatabase getInstance(boolean isIncognito) {
        return isIncognito ? IncognitoHolder.INSTANCE : NormalHolder.INSTANCE;
    }

    private static class NormalHolder {
        public static final DownloadDatabase INSTANCE = new DownloadDatabase(ContextUtils.sApplicationContext, false);
    }

    private static class IncognitoHolder {
        public static final DownloadDatabase INSTANCE = new DownloadDatabase(ContextUtils.sApplicationContext, true);
    }

    public final boolean mIncognito;

    public DownloadDatabase(Context context, boolean incognito) {
        // A null name makes SQLiteOpenHelper open an in-memory database, so incognito records
        // disappear when it is closed or the process ends; version 2 drives onCreate or onUpgrade.
        super(context, incognito ? null: "downloadmanager.db", null, 2);
        mIncognito = incognito;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Incognito uses AUTOINCREMENT so SQLite keeps a sqlite_sequence counter that can be
        // seeded; the normal table's plain INTEGER PRIMARY KEY aliases the rowid and has no such
        // counter.
        final String create = "CREATE TABLE " + "downloads" + " (" +
                (mIncognito ? "_id INTEGER PRIMARY KEY AUTOINCREMENT," : "_id INTEGER PRIMARY KEY,") +
                "filename TEXT,path TEXT,webpage TEXT,time INTEGER,size INTEGER,currentSize INTEGER,cloudProvider INTEGER,state INTEGER,cookie TEXT,mimetype TEXT,referrer TEXT,userAgent TEXT,rbsAddr TEXT,rbsPort INTEGER,canceled INTEGER);";
        db.execSQL(create);

        // This insert must follow the CREATE TABLE, because SQLite creates sqlite_sequence only
        // once an AUTOINCREMENT table exists.
        if (mIncognito) {
            final ContentValues seq = new ContentValues();
            seq.put("name", "downloads");
            seq.put("seq", INCOGNITO_DATA_BASE_ROW_ID_BASE);
            db.insert("sqlite_sequence", null, seq);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Only the step from 1 to 2 is handled; any other version pair leaves the schema
        // untouched.
        if (oldV == 1 && newV == 2) {
            migrateV1ToV2(db);
        }
    }

    /**
     * Rebuilds the table in one transaction: rename the old one, create the version 2 layout, copy
     * each row with its state converted, then drop the old table. Old _id values are not copied,
     * so rows get new ids.
     */
    private boolean migrateV1ToV2(SQLiteDatabase db) {
        // Rename existing table
        final String table = "downloads";
        db.beginTransaction();
        String sql = String.format(Locale.ENGLISH, "ALTER TABLE %s RENAME TO %s_old", table, table);
        db.execSQL(sql);

        // Create new table
        final String create =
                "CREATE TABLE " + table + " (" +
                        (mIncognito ? "_id INTEGER PRIMARY KEY AUTOINCREMENT," : "_id INTEGER PRIMARY KEY,") +
                        "filename TEXT,path TEXT,webpage TEXT,time INTEGER,size INTEGER,currentSize INTEGER,cloudProvider INTEGER,state INTEGER,cookie TEXT,mimetype TEXT,referrer TEXT,userAgent TEXT,rbsAddr TEXT,rbsPort INTEGER,canceled INTEGER);";
        db.execSQL(create);
        if (mIncognito) {
            final ContentValues seq = new ContentValues();
            seq.put("name", table);
            seq.put("seq", INCOGNITO_DATA_BASE_ROW_ID_BASE);
            db.insert("sqlite_sequence", null, seq);
        }

        // Migrate to the new table
        String[] columnNames = {
                "_id", // 0
                "filename", // 1
                "path", // 2
                "webpage", // 3
                "time", // 4
                "size", // 5
                "currentSize", // 6
                "isCloud", // 7
                "cookie", // 8
                "mimetype", // 9
                "referrer", // 10
                "userAgent", // 11
                "rbsAddr", // 12
                "rbsPort", // 13
                "canceled", // 14
                "etag" // 15
        };
        // Ordering by _id makes the copied rows receive their new ids in their original order.
        Cursor srcCursor = db.query(table + "_old", columnNames, null, null, null, null, "_id");

        while (srcCursor.moveToNext()) {
            srcCursor.getLong(0);
            String archiveFilename = srcCursor.getString(1);
            String archivePath = srcCursor.getString(2);
            String archiveUrl = srcCursor.getString(3);
            long archiveCreateTime = srcCursor.getLong(4);
            long archiveFileSize = srcCursor.getLong(5);
            long archiveCurrentSize = srcCursor.getLong(6);
            long archiveCloud = srcCursor.getLong(7);
            String archiveCookie = srcCursor.getString(8);
            String archiveMimeType = srcCursor.getString(9);
            String archiveReferer = srcCursor.getString(10);
            String archiveUserAgent = srcCursor.getString(11);
            String archiveRBSAddr = srcCursor.getString(12);
            int archiveRBSPort = srcCursor.getInt(13);
            long archiveCanceled = srcCursor.getLong(14);
            // In version 1 the etag column holds the state text that is converted below.
            String archiveState = srcCursor.getString(15);

            // Convert state
            DownloadState state;
            // A nonzero canceled flag forces FAILED whatever the stored state text is.
            if (archiveCanceled != 0) {
                state = DownloadState.FAILED;
            } else {
                // A null state text becomes empty so it reaches the size comparison below instead
                // of failing on equals.
                if (archiveState == null) {
                    archiveState = "";
                }

                if (archiveState.equals("d2c_state_failed")) {
                    state = DownloadState.FAILED;
                } else if (archiveState.equals("d2c_state_unknown")) {
                    state = DownloadState.UNKNOWN;
                } else if (archiveState.equals("d2c_state_in_progress")) {
                    state = DownloadState.IN_PROGRESS;
                } else if (archiveState.equals("d2c_state_in_progress_to_cloud_storage")) {
                    state = DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE;
                } else if (archiveState.equals("d2c_state_done")) {
                    state = DownloadState.COMPLETE;
                } else {
                    // Unrecognized text is decided by size: currentSize 2048 of size 2048 gives
                    // COMPLETE, 1024 of 2048 gives IN_PROGRESS.
                    if (archiveCurrentSize == archiveFileSize) {
                        state = DownloadState.COMPLETE;
                    } else {
                        state = DownloadState.IN_PROGRESS;
                    }
                }
            }

            ContentValues values = new ContentValues();
            values.put("filename", archiveFilename);
            values.put("path", archivePath);
            values.put("webpage", archiveUrl);
            values.put("time", archiveCreateTime);
            values.put("size", archiveFileSize);
            values.put("currentSize", archiveCurrentSize);
            // The version 1 isCloud number is stored as the cloudProvider ordinal without
            // conversion.
            values.put("cloudProvider", archiveCloud);
            values.put("state", state.ordinal());
            values.put("cookie", archiveCookie);
            values.put("mimetype", archiveMimeType);
            values.put("referrer", archiveReferer);
            values.put("userAgent", archiveUserAgent);
            values.put("rbsAddr", archiveRBSAddr);
            values.put("rbsPort", archiveRBSPort);
            values.put("canceled", archiveCanceled);

            db.insert(table, null, values);
        }
        srcCursor.close();

        // Drop the old table
        sql = String.format(Locale.ENGLISH, "DROP TABLE %s_old", table);
        db.execSQL(sql);

        // Marking the transaction successful before endTransaction is what commits the rename,
        // copy and drop; ending without it would roll them all back.
        db.setTransactionSuccessful();
        db.endTransaction();

        boolean ret = true;

        return ret;
    }

    /**
     * The id is a long, so it is concatenated into the where clause; an id with no row deletes
     * nothing.
     */
    public void deleteById(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id = " + id;
        db.delete("downloads", whereClause, null);
    }

    /**
     * Records a download that already finished: the state is COMPLETE and the cloud provider comes
     * from the caller; cookie, referrer and user agent stay null.
     */
    public DownloadEntry2 insertDownload(Context context, String filename, String path, String url,
            String mimeType, long currentSize, long size, long createTime,
            final DownloadRequest.CloudProvider cloudProvider) {
        // Holding the lock across insert and read-back keeps concurrent inserters on this helper
        // from interleaving; if insert fails it returns -1, queryById finds no row and null is
        // returned.
        synchronized (this) {
            final SQLiteDatabase db = getWritableDatabase();

            final ContentValues values = new ContentValues();

            values.put("filename", filename);
            values.put("path", path);
            values.put("webpage", url);
            values.put("time", createTime);
            values.put("size", size);
            values.put("currentSize", currentSize);
            values.put("cloudProvider", cloudProvider.ordinal());
            values.put("state", DownloadState.COMPLETE.ordinal());
            values.put("mimetype", mimeType);
            values.put("canceled", 0);

            // Insert into database
            long rowID = db.insert("downloads", null, values);

            DownloadEntry2 senEntry = queryById(rowID);
            return senEntry;
        }
    }

    /**
     * Starts a local download row in START state with cloudProvider UNKNOWN and the request's
     * content length as the expected size; the caller supplies path, filename and user agent.
     */
    public DownloadEntry2 insertDownloadFromRequest(DownloadRequest request, String path, long currentSize, long createTime, String userAgent, String filename) {
        synchronized (this) {
            final SQLiteDatabase db = getWritableDatabase();
            final ContentValues values = new ContentValues();

            values.put("filename", filename);
            values.put("path", path);
            values.put("webpage", request.url);
            values.put("time", createTime);
            values.put("size", request.contentLength);
            values.put("currentSize", currentSize);
            values.put("cloudProvider", DownloadRequest.CloudProvider.UNKNOWN.ordinal());
            values.put("state", DownloadState.START.ordinal());

            values.put("cookie", request.cookie);
            values.put("mimetype", request.mimeType);
            values.put("referrer", request.referrer);
            values.put("userAgent", userAgent);
            values.put("rbsAddr", request.rbsAddr);
            values.put("rbsPort", request.port);
            values.put("canceled", 0);

            final long rowId = db.insert("downloads", null, values);

            return queryById(rowId);
        }
    }

    /**
     * Creates a placeholder row before a target exists: path and user agent are empty strings,
     * currentSize is 0, and the request's own filename and cloud provider are kept.
     */
    public DownloadEntry2 insertPendingDownload(DownloadRequest request, long createTime) {
        synchronized (this) {
            final SQLiteDatabase db = getWritableDatabase();
            final ContentValues values = new ContentValues();

            values.put("filename", request.filename);
            values.put("path", "");
            values.put("webpage", request.url);
            values.put("time", createTime);
            values.put("size", request.contentLength);
            values.put("currentSize", 0);
            values.put("cloudProvider", request.cloudProvider.ordinal());
            values.put("state", DownloadState.START.ordinal());

            values.put("cookie", request.cookie);
            values.put("mimetype", request.mimeType);
            values.put("referrer", request.referrer);
            values.put("userAgent", "");
            values.put("rbsAddr", request.rbsAddr);
            values.put("rbsPort", request.port);
            values.put("canceled", 0);

            final long rowId = db.insert("downloads", null, values);

            return queryById(rowId);
        }
    }

    /**
     * Marks interrupted cloud transfers as UNKNOWN and returns their ids: rows with a cloud
     * provider other than UNKNOWN whose state is not COMPLETE, FAILED or UNKNOWN.
     */
    public List<Long> resetUnfinishedDownloads() {
        final List<Long> ret = new ArrayList<>();
        final SQLiteDatabase db = getWritableDatabase();

        // The placeholders bind to whereValues by position, so these four conditions must stay in
        // the same order as the values below.
        WhereClause whereClause = new WhereClause();
        whereClause.add("cloudProvider != ?");
        whereClause.add("state != ?");
        whereClause.add("state != ?");
        whereClause.add("state != ?");

        String whereSql = whereClause.toString();
        String whereValues[] = new String[]{
                String.valueOf(DownloadRequest.CloudProvider.UNKNOWN.ordinal()),
                String.valueOf(DownloadState.COMPLETE.ordinal()),
                String.valueOf(DownloadState.FAILED.ordinal()),
                String.valueOf(DownloadState.UNKNOWN.ordinal())
        };

        String[] selectColumns = new String[] { "_id" };
        Cursor cursor = db.query("downloads", selectColumns, whereSql, whereValues, null, null, null);

        // With no matching rows the method returns an empty list and runs no update.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return ret;
        }

        do {
            int columnIndexId = cursor.getColumnIndex("_id");
            long id = cursor.getLong(columnIndexId);
            ret.add(id);
        } while(cursor.moveToNext());
        cursor.close();

        int state = DownloadState.UNKNOWN.ordinal();
        ContentValues values = new ContentValues();
        values.put("state", state);
        // The update reuses the same selection and values, so it targets the same rows whose ids
        // were just collected.
        db.update("downloads", values, whereSql, whereValues);

        return ret;
    }

    /**
     * Null arguments and an empty path leave those columns unchanged; at least one field must be
     * given, because SQLiteDatabase.update rejects empty values.
     */
    public void updateDownload(long id, Long currentSize, Long size, DownloadState state, String path) {
        final SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id = " + id;
        ContentValues values = new ContentValues();
        if (currentSize != null) {
            values.put("currentSize", currentSize);
        }
        if (size != null) {
            values.put("size", size);
        }
        if (state != null) {
            values.put("state", state.ordinal());
        }
        if (path != null && !path.isEmpty()) {
            values.put("path", path);
        }

        // Update to database
        db.update("downloads", values, whereClause, null);

        // When a download finishes locally or moves on to cloud upload, size and currentSize are
        // reconciled from the stored row.
        if (state == DownloadState.COMPLETE || state == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE) {
            // Check size
            String[] selectColumns = new String[] { "size" };
            final SQLiteDatabase readDb = getReadableDatabase();
            Cursor c = readDb.query("downloads", selectColumns, whereClause, null, null, null, null);
            if (!c.moveToFirst()) {
                c.close();
                return;
            }
            int columnIndex = c.getColumnIndex("size");
            long size1 = c.getLong(columnIndex);
            c.close();
            // A known total wins: size 5000 with currentSize 4800 sets currentSize to 5000.
            if (size1 > 0) {
                // Set currentSize to size
                ContentValues values1 = new ContentValues();
                values1.put("currentSize", size1);
                db.update("downloads", values1, whereClause, null);
            } else {
                // With a stored size of 0 or less, size is filled from the entry: currentSize for
                // COMPLETE (size -1 with currentSize 4800 gives 4800), the stored size for cloud
                // uploads, and -1 if the row is gone.
                long inputSize = -1;
                DownloadEntry2 entry = queryById(id);
                if (entry != null) {
                    if (entry.state == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE) {
                        inputSize = entry.size;
                    } else {
                        inputSize = entry.currentSize;
                    }
                }
                ContentValues newContentValues = new ContentValues();
                newContentValues.put("size", Long.valueOf(inputSize));
                db.update("downloads", newContentValues, whereClause, null);
            }
        }
    }

    /**
     * Finds the download whose path and webpage both match and returns the full entry through
     * queryById, or null when none matches.
     */
    public DownloadEntry2 getByPathAndUrl(String path, Uri url) {
        DownloadEntry2 downloadEntry = null;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = getReadableDatabase();
            StringBuilder selection = new StringBuilder("path = ?");
            if (selection == null) {
                selection = new StringBuilder("webpage = ?");
            } else {
                selection.append(" AND ").append("webpage = ?");
            }
            String selectionArgs[] = new String[]{path, url.toString()};
            String[] columns = {"_id"};
            cursor = db.query("downloads", columns, selection.toString(), selectionArgs, null, null, null);
            // The break makes this loop read at most the first matching row.
            while (cursor.moveToFirst()) {
                long rowId = cursor.getLong(0);
                downloadEntry = queryById(rowId);
                break;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadEntry;
    }

    /**
     * Returns null when the id has no row; otherwise fills a DownloadEntry2 by column index, which
     * follows the order of the columns array.
     */
    public DownloadEntry2 queryById(long id) {
        final SQLiteDatabase db = getReadableDatabase();
        final String selection = "_id = " + id;
        final Cursor cursor = db.query("downloads", columns, selection, null, null, null, null);
        final DownloadEntry2 entry = new DownloadEntry2();
        if (cursor.moveToFirst()) {
            entry.id = cursor.getLong(0);    // "_id"
            entry.filename = cursor.getString(1);  // "filename"
            entry.path = cursor.getString(2);        // "path"
            entry.url = cursor.getString(3);      // "webpage"
            cursor.getLong(4);     // "time"
            entry.size = cursor.getLong(5);           // "size"
            entry.currentSize = cursor.getLong(6);    // "currentSize"
            final int ordinal = cursor.getInt(7);    // "cloudProvider"
            // The stored cloudProvider ordinal is matched against the enum; state and the
            // remaining fields are read only after a match, and an ordinal with no CloudProvider
            // throws IllegalArgumentException.
            for (DownloadRequest.CloudProvider state : DownloadRequest.CloudProvider.values()) {
                if (state.ordinal() == ordinal) {
                    entry.cloudProvider = state;
                    entry.state = DownloadState.fromValue(cursor.getInt(8));  // "state"
                    cursor.getString(9);   // "cookie"
                    entry.mimeType = cursor.getString(10);      // "mimetype"
                    cursor.getString(11);  // "referrer"
                    cursor.getString(12);  // "userAgent"
                    entry.rbsAddr = cursor.getString(13);        // "rbsAddr"
                    entry.rbsPort = cursor.getInt(14);          // "rbsPort"
                    cursor.getLong(15);    // "canceled"
                    cursor.close();
                    return entry;
                }
            }
            throw new IllegalArgumentException("Invalid ordinal - " + ordinal);
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Maps a state to a label by ordinal position: 1 gives complete, 3 and 5 give download, 4
     * gives unknown, and null or any other ordinal gives error.
     */
    public static String getStateName(DownloadState state) {
        String stateName;
        if (state == null) {
            stateName = "error";
        } else {
            switch (state.ordinal()) {
                case 1:
                    stateName = "complete";
                    break;
                case 3:
                case 5:
                    stateName = "download";
                    break;
                case 4:
                    stateName = "unknown";
                    break;
                default:
                    stateName = "error";
            }
        }
        return stateName;
    }

    /**
     * Deletes the rows of one storage bucket and returns their ids: a StorageLocation selects
     * local files and takes precedence, otherwise a CloudProvider selects that provider's rows;
     * with both null every row is deleted. An empty list means nothing matched.
     */
    public final List<Long> deleteByStorage(DownloadRequest.StorageLocation storageType, DownloadRequest.CloudProvider cloudProvider) {
        final SQLiteDatabase db = getWritableDatabase();
        final ArrayList<Long> ids = new ArrayList<>();

        // Build the selection: by storage location of local files, or by cloud provider
        WhereClause whereClause;
        String[] whereValues;
        if (storageType != null) {
            whereClause = new WhereClause();
            whereClause.add("cloudProvider = " + DownloadRequest.CloudProvider.UNKNOWN.ordinal());
            String sdcard = LemonUtilities.getStoragePath();
            // Without a known removable storage root the path test is dropped, so every local row
            // matches for either storage location.
            if (sdcard == null) {
                whereValues = null;
            } else if (storageType == DownloadRequest.StorageLocation.SD_CARD) {
                // LIKE with the root plus % matches paths under the removable storage root; the
                // other location takes the complementary NOT LIKE.
                whereClause.add("PATH LIKE ?");
                whereValues = new String[]{sdcard + "%"};
            } else {
                whereClause.add("PATH NOT LIKE ?");
                whereValues = new String[]{sdcard + "%"};
            }
        } else if (cloudProvider != null) {
            whereClause = new WhereClause();
            whereClause.add("cloudProvider = " + cloudProvider.ordinal());
            whereValues = null;
        } else {
            whereClause = null;
            whereValues = null;
        }

        // A null selection returns all rows, which happens when neither argument is given.
        Cursor cursor = db.query("downloads", new String[]{"_id"},
                whereClause != null ? whereClause.toString() : null, whereValues, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }

        // Delete the collected rows
        int size = ids.size();
        // Builds one placeholder per id: ids 4, 9 and 12 give _id IN (?, ?, ?) with arguments 4, 9
        // and 12; the last placeholder is appended after the loop to close the list.
        if (size > 0) {
            StringBuilder selection = new StringBuilder("_id IN (");
            String[] selectionArgs = new String[size];
            int i = 0;
            while (i < size - 1) {
                selection.append("?, ");
                selectionArgs[i] = String.valueOf(ids.get(i));
                i++;
            }
            selection.append("?)");
            selectionArgs[size - 1] = String.valueOf(ids.get(size - 1));
            db.delete("downloads", selection.toString(), selectionArgs);
            return ids;
        }
        return ids;
    }

}
