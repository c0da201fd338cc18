package unnamed;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * One download in PuffinDownloadService's queue (a row of puffin_download_service.db): the bytes
 * already written (start), the known size, the server's ETag and when it was stored.
 */
public class DownloadEntry {
    public final long id;
    public final PuffinDownloadRequest request;
    public long start;
    public long size;
    public String etag;
    public long startTime;
    /** Set from the UI thread, read by the worker that runs the DownloadTask. */
    public volatile boolean cancelled;

    public DownloadEntry(long id, PuffinDownloadRequest request) {
        this.id = id;
        this.request = request;
    }

    public void cancel() {
        // The flag is one-way: nothing here clears it again.
        this.cancelled = true;
    }

    /**
     * Paused and cancelled share one flag, so a cancelled entry reports paused.
     */
    public boolean isPaused() {
        return this.cancelled;
    }
}
