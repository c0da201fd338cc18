/*
 * Downloads one entry's request URI to its destination URI and reports the stages to a listener:
 * onStart, onProgress, then onComplete, or onFailure on error. When item.start is nonzero it
 * resumes with a Range request and appends to the output. The downloaded and total fields change
 * as the transfer runs, and their current values go to every callback. item.isPaused() is checked
 * after each chunk; once paused, the method returns with no further callback. Error reports are
 * also suppressed while paused. Connection and streams are released in the finally block on every
 * exit path, including early returns.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

// Task to download one request
public class DownloadTask implements Runnable {
    public static final String LOGTAG = "Cs";
    /**
     * Both counters stay -1 (unknown) until the response sets them.
     */
    public long downloaded = -1;
    /**
     * total stays -1 when item.size is not positive and the response has no Content-Length.
     */
    public long total = -1;
    public final Context mContext;
    public final DownloadEntry item;
    public final DownloadListener listener;
    /**
     * Minimum gap in milliseconds between two onProgress calls.
     */
    public final int progressIntervalMs;

    public DownloadTask(Context context, DownloadEntry item, DownloadListener listener, int progressIntervalMs) {
        this.mContext = context;
        this.item = item;
        this.listener = listener;
        this.progressIntervalMs = progressIntervalMs;
    }

    public void run() {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(this.item.request.uri.toString());
            // Loopback hosts are opened with Proxy.NO_PROXY, so a system proxy is never used for
            // them.
            if (url.getHost().equals("localhost") || url.getHost().equals("127.0.0.1"))
                connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            else connection = (HttpURLConnection) url.openConnection();

            // For a resume, If-Range carries the stored ETag, if there is one. Under HTTP rules
            // the server then sends 206 from start when the entity is unchanged, or the full body
            // with 200 otherwise.
            if (this.item.start != 0) {
                if (this.item.etag != null && !this.item.etag.isEmpty())
                    connection.setRequestProperty("If-Range", this.item.etag);
                connection.setRequestProperty("Range", "bytes=" + this.item.start + "-");
            }
            // These headers are set after Range, so a request header with the same name replaces
            // the value set above.
            for (Map.Entry<String, String> entry : this.item.request.headers.entrySet())
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            int responseCode = connection.getResponseCode();
            // When the size is known, a non-empty content type must equal mimeType, ignoring case.
            // An absent or empty type passes, but a parameter such as a charset makes the
            // comparison fail.
            if (this.item.size > 0) {
                if (connection.getContentType() != null &&
                        !connection.getContentType().isEmpty() &&
                        !connection.getContentType().equalsIgnoreCase(this.item.request.mimeType)
                ) {
                    listener.onFailure(this.item, downloaded, total, new Throwable("Content type mismatched"));
                    return;
                }
                total = this.item.size;
            }
            String contentLength = connection.getHeaderField("Content-Length");
            // Content-Length counts only the bytes sent. For example, start 1000 and a 206 with
            // length 4000 gives a total of 5000.
            if (contentLength != null)
                total = this.item.start + Long.valueOf(contentLength);
            String etag = connection.getHeaderField("ETag");
            boolean isContinuous;
            downloaded = this.item.start;
            // A 200 reply carries the whole body, so the count restarts at 0 and the file is
            // overwritten. A 206 reply appends after start. Any other code fails.
            if (responseCode == 200) {
                isContinuous = false;
                downloaded = 0;
            } else if (responseCode == 206) {
                isContinuous = true;
            } else {
                listener.onFailure(this.item, downloaded, total, new Throwable("responseCode=" + responseCode));
                return;
            }
            // Content URIs are opened through the ContentResolver in mode "wa" (append) or "w"
            // (truncate). Any other URI is treated as a file path.
            if ("content".equals(this.item.request.destinationUri.getScheme())) {
                out = mContext.getContentResolver().openOutputStream(this.item.request.destinationUri, isContinuous?"wa":"w");
            } else {
                File f = new File(this.item.request.destinationUri.getPath());
                out = new FileOutputStream(f, isContinuous);
            }
            // openOutputStream may return null, which is reported as a failure before onStart is
            // called.
            if (out == null) {
                listener.onFailure(this.item, downloaded, total, new Throwable("download file does not exist!"));
                return;
            }
            listener.onStart(this.item, downloaded, total, etag);
            in = connection.getInputStream();
            int n;
            byte[] buf = new byte[10240];
            // Starting at 0 makes the first chunk always trigger a progress report.
            long last_notify = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                downloaded += n;
                // Bytes already written stay in the output, and the finally block closes it.
                if (this.item.isPaused()) {
                    return;
                }
                if (System.currentTimeMillis() - last_notify >= this.progressIntervalMs) {
                    last_notify = System.currentTimeMillis();
                    if (!item.isPaused()) {
                        listener.onProgress(this.item, downloaded, total);
                    }
                }
            }
            // If fewer or more bytes arrived than expected, total is set to the actual count, so
            // onComplete always reports downloaded equal to total.
            if (downloaded != total) {
                total = downloaded;
            }
            if(!item.isPaused())
                listener.onComplete(this.item, downloaded, total);
        } catch (Exception e) {
            if(!item.isPaused()) {
                listener.onFailure(this.item, downloaded, total, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            LemonUtilities.closeQuietly(in);
            LemonUtilities.closeQuietly(out);
        }
    }

    /**
     * Every callback runs on the thread that executes run().
     */
    public interface DownloadListener {
        void onStart(DownloadEntry item, long downloaded, long total, String etag);
        void onProgress(DownloadEntry item, long downloaded, long total);
        void onComplete(DownloadEntry item, long downloaded, long total);
        void onFailure(DownloadEntry item, long downloaded, long total, Throwable e);
    }
}
