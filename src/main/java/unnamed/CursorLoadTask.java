/*
 * Loads bookmark folders for a bookmark folder adapter. The query runs off the main thread and its
 * cursor is parked in the adapter as pending. On the main thread that cursor is installed as the
 * current one, and the list is refreshed.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;

public class CursorLoadTask extends AsyncTask<Void, Void, Void> {
    public final BookmarkFolderAdapter owner;

    public CursorLoadTask(BookmarkFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void ... params) {
        Cursor cursor = BrowsingData.historyDatabase.queryFolders();
        synchronized (this) {
            owner.pendingCursor = cursor;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void void_) {
        // Swap in the freshly loaded cursor and close the replaced one
        synchronized (this) {
            // The identity check keeps the cursor open when the query handed back the very object
            // already in use.
            if (owner.mCursor != null && owner.mCursor != owner.pendingCursor) {
                owner.mCursor.close();
            }
            owner.mCursor = owner.pendingCursor;
        }
        owner.notifyDataSetChanged();
    }
}
