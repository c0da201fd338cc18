package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * BroadcastReceiver subclass that notifies DownloadEventListener of downloads and of state changes.
 */
public class DownloadEventReceiver extends BroadcastReceiver {

    /**
     * The listener that receives the download events.
     */
    public final DownloadEventListener listener;

    /**
     * Constructs the event receiver for the specified listener.
     *
     * @param listener The listener object that should receive the events.
     */
    public DownloadEventReceiver(DownloadEventListener listener) {
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an eventName, and unknown event names, are ignored.
        final String eventName = intent.getStringExtra("eventName");
        if (eventName == null) {
            return;
        }

        if (eventName.equals("didUpdate")) {
            // -1 marks a missing downloadId, and such events are dropped. currentSize and
            // totalSize can still be -1 when absent and are passed on as is.
            final long downloadId = intent.getLongExtra("downloadId", -1);
            final long currentSize = intent.getLongExtra("currentSize", -1);
            final long totalSize = intent.getLongExtra("totalSize", -1);
            // A missing state extra defaults to the ordinal of UNKNOWN.
            final DownloadState state = DownloadState.fromValue(intent.getIntExtra("state", DownloadState.UNKNOWN.ordinal()));
            if (downloadId != -1) {
                listener.onDownloadUpdated(downloadId, currentSize, totalSize, state);
            }
        } else if (eventName.equals("willResumeInterrupted")) {
            final long downloadId = intent.getLongExtra("downloadId", -1);
            final PuffinDownloadRequest request = intent.getParcelableExtra("request");
            // Both the id and the request must be present, otherwise nothing is reported.
            if (downloadId != -1 && request != null) {
                listener.onResumeInterrupted(downloadId, request);
            }
        } else if (eventName.equals("willRemove")) {
            final long downloadId = intent.getLongExtra("downloadId", -1);
            if (downloadId != -1) {
                // Only removals with a real id reach the listener.
                listener.onRemoved(downloadId);
            }
        }

    }

    /**
     * Listener interface that receives various download events.
     */
    interface DownloadEventListener {

        /**
         * Notifies the associated downloadId has updated state.
         */
        void onDownloadUpdated(long downloadId, long currentSize, long totalSize, DownloadState value);

        /**
         * Notifies the associated interrupted downloadId will be resumed.
         */
        void onResumeInterrupted(long downloadId, PuffinDownloadRequest request);

        /**
         * Notifies the associated downloadId will be removed.
         */
        void onRemoved(long downloadId);
    }
}
