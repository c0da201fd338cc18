package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * A caller's session with PuffinDownloadService: it stores requests in the service's queue
 * (puffin_download_service.db, where an interrupted download is found again) and sends the service
 * the intents that act on them.
 */
public class DownloadDbSession implements AutoCloseable {
    public final Context mContext;
    public final DownloadDatabase2 mDatabase;

    public DownloadDbSession(Context context) {
        // The application context is kept, so a session never holds on to an activity.
        this.mContext = context.getApplicationContext();
        this.mDatabase = new DownloadDatabase2(this.mContext);
    }

    /** Queues the request and returns the service's id for it. */
    public long enqueue(PuffinDownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put("request", request.toJson());
        values.put("time", System.currentTimeMillis());
        // The row is written before the service hears of it, so the id the service gets already
        // exists.
        long id = mDatabase.getWritableDatabase().insert("downloads", null, values);
        send(command("enqueueDownloadRequest").putExtra("id", id).putExtra("request", request));
        return id;
    }

    public void remove(long id) {
        send(command("deleteDownloadRequest").putExtra("id", id));
    }

    /** Drops the stored download with this tag, which the service would otherwise resume. */
    public void removeByTag(String tag) {
        send(command("cancelResumableDownloadRequest").putExtra("tag", tag));
    }

    /** Restarts the stored downloads that an earlier run left unfinished. */
    public void sync() {
        send(command("resumeInterruptedDownload"));
    }

    private Intent command(String action) {
        return new Intent(mContext, PuffinDownloadService.class).setAction(action);
    }

    private void send(Intent intent) {
        // Each command goes through startService, and the service reads its action and extras.
        mContext.startService(intent);
    }

    @Override
    public void close() {
        // This closes the database helper and does not touch commands already sent.
        mDatabase.close();
    }
}
