/*
 * Handles file downloads for the browser, from the storage permission prompt to opening a finished
 * file. Page requests arrive through onPageAction or onPageRequest. A data URL is decoded and
 * written straight to a file. Any other URL is recorded in DownloadDatabase and queued with the
 * download service through DownloadDbSession. The downloads map links each service download id to
 * its database row, so that later service events (updates, removals, timeouts, resumed downloads)
 * can update the right private or non-private store. Progress and results are sent to eventSink as
 * TransferStatus objects, and some of them are also shown as toasts.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Page-side requests come in through the DownloadListener methods. Service events come in through
 * the DownloadEventListener methods, which are reached through the receiver that the constructor
 * registers.
 */
public class DownloadController2 implements DownloadListener, DownloadEventReceiver.DownloadEventListener {

    public static final String LOGTAG = "Ln";

    /**
     * Used for toasts, media scans and DownloadDbSession. It must outlive the controller, because
     * the registered receiver keeps pointing back here.
     */
    public final Context mContext;

    /**
     * Gets a START status when a service download is queued, a status for each service update, and
     * a single COMPLETE status for a data URL written directly.
     */
    public final DownloadEventSink eventSink;

    // Downloads known to the download service, keyed by its download id
    public final Map<Long, DownloadRecord> downloads = new ArrayMap<>();

    // Holds info about a download
    private static class DownloadRecord {
        /**
         * Chooses which DownloadDatabase instance (getInstance(isPrivate)) receives progress
         * updates, and whether a finished file is media-scanned.
         */
        public final boolean inPrivateStore;
        /**
         * The database row. Its id is the app-side id used in TransferStatus and in buildTag. It
         * is not the service id that keys the map.
         */
        public DownloadEntry2 entry;

        public DownloadRecord(boolean inPrivateStore, DownloadEntry2 entry) {
            this.inPrivateStore = inPrivateStore;
            this.entry = entry;
        }
    }

    // Handler to initiate messages to display
    public final Handler mHandler = new Handler();

    /**
     * The receiver is given this controller as its listener, so service events can reach the
     * callbacks below as soon as construction finishes.
     */
    public DownloadController2(Context context, DownloadEventSink eventSink) {
        this.mContext = context;
        this.eventSink = eventSink;

        // Listen for updates from the download service
        context.registerReceiver(new DownloadEventReceiver(this), new IntentFilter("PuffinDownloadServiceUpdate"));
    }

    /**
     * For database id 42 this gives "DownloadController2#42". startDownload tags the service
     * request with it, and onTimeout removes by the same tag, so both must keep using this method.
     */
    public final String buildTag(long downloadId) {
        return DownloadController2.class.getSimpleName() + "#" + downloadId;
    }

    /**
     * Stores the content of a data scheme url directly as a downloaded file.
     *
     * @return false if url is not data scheme, otherwise return true
     */
    private boolean processDataScheme(DownloadRequest request) {
        Uri uri = Uri.parse(request.url);
        // A false result makes onPageAction fall back to startDownload for a network download.
        if (!uri.getScheme().equals("data")) {
            return false;
        }
        // The limit of 2 keeps commas inside the payload: "data:text/plain,a,b" gives header
        // "text/plain" and data "a,b". The encoded part is used, so percent escapes in a plain
        // payload are stored as they are.
        String[] headerAndData = uri.getEncodedSchemeSpecificPart().split(",", 2);
        if (headerAndData.length != 2) {
            // A data URL with no comma counts as handled, so no network download is started and
            // nothing is written.
            return true;
        }
        String header = headerAndData[0];
        String pageData = headerAndData[1];

        byte[] data;
        // A header whose last parameter is "base64" is treated as base64, so parameters such as a
        // charset may come before it.
        if (header.toLowerCase().endsWith(";base64")) {
            try {
                data = Base64.decode(pageData, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                data = null;
            }
        } else {
            data = pageData.getBytes();
        }
        // If base64 decoding failed, data is null here and nothing is stored.
        if (data == null)
            return true;
        // The full byte count is later stored as both size and progress, because the file is
        // complete once written.
        long length = data.length;
        // Also serves, cast to int, as the id of the completion notification.
        long downloadTime = System.currentTimeMillis();
        final File target;

        // An empty name is replaced before getTargetFile, so its guessFileName fallback is never
        // used for data URLs.
        if (request.filename.isEmpty())
            request.filename = "unknown";
        target = getTargetFile(request, request.mimeType);

        FileOutputStream out = null;
        try {
            // If the write fails, a toast is shown and the method returns before any database row
            // is made.
            out = new FileOutputStream(target);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
            return true;
        } finally {
            // Also reached when the stream constructor threw, with out still null.
            LemonUtilities.closeQuietly(out);
        }
        DownloadDatabase drs = DownloadDatabase.getInstance(request.isPrivate);
        // No user agent applies to inline data, so an empty one is stored. The row is marked
        // COMPLETE at once, with its length as progress.
        DownloadEntry2 entry = drs.insertDownloadFromRequest(request, target.getPath(), length, downloadTime,
                "", target.getName());
        drs.updateDownload(entry.id, length, null, DownloadState.COMPLETE, null);

        // Only files in the non-private store are handed to the media scanner.
        if (!request.isPrivate)
            new MediaScanNotifier(mContext, target.getPath(), request.mimeType);
        eventSink.onResult(new TransferStatus(DownloadState.COMPLETE, String.valueOf(entry.id), 0, 0, 0, null, null, null, null, null, null, null, null, null, request.isPrivate));
        NotificationBuilderFactory.createCompletedNotification(mContext, (int) downloadTime, Uri.fromFile(target), request.isPrivate, downloadTime, target.getName());
        Toast.makeText(mContext, mContext.getString(StringRes.download_complete), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Connects when it is built, scans the one file once the connection is up, and disconnects
     * when the scan reports completion. Callers create it and drop the reference.
     */
    static class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        public final MediaScannerConnection scanner;
        public final String mFilename;
        public final String mMimeType;

        public MediaScanNotifier(Context context,
                                 String filename, String mimetype) {
            mFilename = filename;
            mMimeType = mimetype;
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(mFilename, mMimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    @Override
    public void onPageAction(final DownloadRequest request, final PuffinPage page, final Activity activity) {
        final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionRequester.requestPermissions(activity, new String[]{STORAGE_PERMISSION}, results -> {
            // An empty result array, for example from an interrupted prompt, counts as a denial
            // and the page is told "CANCEL".
            if (results.length < 1 || results[0] != PackageManager.PERMISSION_GRANTED) {
                page.sendDownloadResult(request.callbackId, "CANCEL");
            } else {
                // We have permission - download the file

                // process the job based on the url schema
                boolean processed = processDataScheme(request);

                if (!processed) {
                    startDownload(request, page, activity);
                }

                // Sent whether or not startDownload queued anything. Its early returns for a
                // missing SD card or a failed request build still end here.
                page.sendDownloadResult(request.callbackId, "direct");
            }
        });
    }

    /**
     * Forget a download that was removed
     */
    @Override
    public void onRemoved(long downloadId) {
        // Remove download from set
        synchronized (downloads) {
            // A tracked download gives its proxy slot back to the stats, but only while a
            // BrowserClient instance exists. The map entry is removed in every case.
            DownloadRecord download = downloads.get(downloadId);
            if (download != null && BrowserClient.sInstance != null) {
                DownloadEntry2 entry = download.entry;
                BrowserClient.sInstance.getStats().releaseProxy(entry.rbsAddr, (int) entry.rbsPort);
            }
            downloads.remove(downloadId);
        }
    }

    /**
     * A new download must be downloaded.
     * We need to determine the filename, and where to place it
     * in local storage.
     */
    public final void startDownload(DownloadRequest request, PuffinPage page, Activity activity) {

        // Get storage path
        if (request.storageLocation == DownloadRequest.StorageLocation.SD_CARD && LemonUtilities.getStoragePath() == null) {
            // The SD card was chosen but no storage path is available. A dialog explains this, and
            // no database row or service download is created.
            String reason = activity.getString(StringRes.cannot_start_downloading) + " " + request.filename;
            new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringRes.no_sd_card))
                .setMessage(reason)
                .setPositiveButton(StringRes.alert_dialog_ok, null)
                .show();
            return;
        }

        // URL to download from
        Uri downloadUri = null;

        // If proxy is running, let's update the url
        BrowserClient browserClient = BrowserClient.sInstance;

        if (browserClient!= null) {
            String proxyURL = browserClient.getStats().getProxyUrl(request.rbsAddr, request.port, request.url);
            // An empty proxy URL means no proxy serves this address and port, so the direct URL
            // below is used.
            if (!proxyURL.isEmpty()) {
                downloadUri = Uri.parse(proxyURL);
            }
        }

        // Use direct connection if proxy is not running
        if (downloadUri == null) {
            downloadUri = Uri.parse(request.url);
        }

        String filename = request.filename;
        String mimetype = request.mimeType;

        // We may not have a file type - fake it from the filename
        if (mimetype.isEmpty()) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // For "report.pdf" the extension is "pdf". A name with no dot gives lastIndexOf -1, so
            // the whole name is looked up. An unknown extension leaves mimetype null.
            mimetype = mime.getMimeTypeFromExtension(filename.substring(filename.lastIndexOf(".") + 1));
        }

        // Get a target file
        File targetFile = getTargetFile(request, mimetype);

        // Default user agent
        String userAgent = page.getUserAgent();

        // create modified download request with getting target file
        DownloadRequest targetRequest = new DownloadRequest(request);
        // update filename
        targetRequest.filename = targetFile.getName();
        // update mimeType
        targetRequest.mimeType = mimetype;

        // Make a record in local DownloadDatabase
        long downloadTime = System.currentTimeMillis();
        DownloadDatabase store = DownloadDatabase.getInstance(targetRequest.isPrivate);
        // The row is inserted with size 0 before queueing, because its id is needed for the
        // service tag built below.
        DownloadEntry2 downloadEntry = store.insertDownloadFromRequest(targetRequest, targetFile.getPath(), 0, downloadTime,
                userAgent, targetFile.getName());

        // Build a PuffinDownloadRequest
        PuffinDownloadRequest ourRequest = null;

        try {
            Map<String, String> headers = new ArrayMap<>();
            headers.put("Cookie", targetRequest.cookie);
            headers.put("Referer", targetRequest.referrer);
            headers.put("User-Agent", userAgent);
            // The service is given the proxy or direct URI to fetch, the file URI to write, and
            // the original page URL. The tag carries the database id.
            ourRequest = new PuffinDownloadRequest(
                    downloadUri,
                    Uri.fromFile(targetFile),
                    Uri.parse(targetRequest.url),
                    targetRequest.mimeType,
                    targetFile.getName(),
                    true,
                    headers,
                    targetRequest.isPrivate,
                    buildTag(downloadEntry.id));
        } catch (Exception ignored) {
        }

        // Any exception from building the request leaves it null, so this branch also covers
        // constructor failures.
        if (ourRequest == null) {
            Toast.makeText(activity, activity.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(activity, activity.getString(StringRes.start_downloading), Toast.LENGTH_SHORT).show();
        }

        // Give it to puffin download service
        long downloadId = -1;
        DownloadDbSession dbSession = new DownloadDbSession(mContext);
        try {
            // If enqueue throws, the session is still closed and the exception leaves the method.
            // The -1 default is never put into the map.
            downloadId = dbSession.enqueue(ourRequest);
        } finally {
            dbSession.close();
        }
        // Reports the database id, not the service id, because listeners identify downloads by
        // their database row.
        eventSink.onResult(new TransferStatus(DownloadState.START, String.valueOf(downloadEntry.id), 0, 0, 0, null, null, null, null, null, null, null, null, null, targetRequest.isPrivate));

        // Add an entry in the map
        synchronized (downloads) {
            // Keyed by the service id, because service callbacks report that id.
            downloads.put(downloadId, new DownloadRecord(targetRequest.isPrivate, downloadEntry));
        }
    }

    @Override
    public void onTimeout(long appDownloadId) {
        // appDownloadId is a database id. Every tracked service download whose row has that id is
        // removed, and so is any service download still carrying the matching tag.
        try (DownloadDbSession downloadDb = new DownloadDbSession(mContext)) {
            synchronized (downloads) {
                for (Map.Entry<Long, DownloadRecord> entry : downloads.entrySet()) {
                    if (entry.getValue().entry.id == appDownloadId) {
                        Long downloadId = entry.getKey();
                        downloadDb.remove(downloadId);
                    }
                }
            }

            downloadDb.removeByTag(buildTag(appDownloadId));
        }
    }

    @Override
    public void onPageRequest(Activity context, PuffinPage view, String filename, String mimeType, long contentLength, DownloadRequest.StorageLocation storageLocation) {
        final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionRequester.requestPermissions(context, new String[]{STORAGE_PERMISSION}, results -> {
            // Unlike onPageAction, a denial sends nothing back to the page.
            if (results.length < 1 || results[0] != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission - do nothing here
            } else if (storageLocation == DownloadRequest.StorageLocation.SD_CARD && LemonUtilities.getStoragePath() == null) {
                String reason = context.getString(StringRes.cannot_start_downloading) + " " + filename;
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(StringRes.no_sd_card))
                        .setMessage(reason)
                        .setPositiveButton(StringRes.alert_dialog_ok, null)
                        .show();
            } else {
                // We have permission - download the file
                String targetPath;
                // Shared storage always goes to the public Downloads directory. Every other
                // location uses the app storage path.
                if (storageLocation == DownloadRequest.StorageLocation.SHARED_STORAGE) {
                    targetPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                } else {
                    targetPath = LemonUtilities.getStoragePath();
                }
                // fileNameOnly drops any directories from the page-supplied name, so "x/y.txt"
                // becomes "y.txt" inside targetPath.
                String actualFileName = LemonUtilities.getUniqueFileName(targetPath, fileNameOnly(filename));
                File targetFile = new File(targetPath, actualFileName);
                // DownloadTask2 does the transfer itself, with the known content length. No
                // database row is made here.
                new DownloadTask2(DownloadController2.this, contentLength, targetFile, view, actualFileName, mimeType, context).execute(view);
            }
        });
    }

    @Override
    public void onDownloadUpdated(long downloadId, long current, long total, DownloadState finalStatus) {
        // Check if this update is something we know about
        if (!downloads.containsKey(downloadId)) {
            return;
        }

        // Calculate percentage - careful when total is 0
        int percentage = 0;
        if (total > 0) {
            // Division is done in double to avoid overflowing long. For current 512 and total 2048
            // this gives 25, and 2047 of 2048 truncates to 99. A total of 0 or less leaves 0.
            percentage = (int) ((((double) current) / ((double) total)) * 100);
        }

        // Get the record
        DownloadRecord record = downloads.get(downloadId);
        boolean isPrivate = record.inPrivateStore;
        DownloadEntry2 entry = record.entry;

        final DownloadDatabase store = DownloadDatabase.getInstance(isPrivate);
        // Every update, including the final one, is written to the store that the record belongs
        // to.
        store.updateDownload(entry.id, current, total, finalStatus, null);

        eventSink.onResult(new TransferStatus(finalStatus, String.valueOf(entry.id), percentage, current, total, null, null, null, null, null, null, null, null, null, isPrivate));

        // Only COMPLETE and FAILED show a toast. Other states only update the database and the
        // sink.
        if (finalStatus == DownloadState.COMPLETE) {
            if (!isPrivate)
                new MediaScanNotifier(mContext, entry.path, entry.mimeType);
            Toast.makeText(mContext, mContext.getString(StringRes.download_complete), Toast.LENGTH_SHORT).show();
        } else if (finalStatus == DownloadState.FAILED) {
            Toast.makeText(mContext, mContext.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called for a download that the download service resumed. If a matching
     * database record exists, the download is tracked again; otherwise it is
     * removed from the download service.
     */
    @Override
    public void onResumeInterrupted(long downloadId, PuffinDownloadRequest request) {
        // A download that is already tracked needs no lookup.
        if (downloads.containsKey(downloadId)) {
            return;
        }

        // Try to retrieve download record from database
        boolean isPrivate = false;
        String destinationPath = request.destinationUri.getPath();
        DownloadDatabase store = DownloadDatabase.getInstance(isPrivate);
        // The non-private store is searched first, so when both stores hold the same path and URL
        // the non-private row is used.
        DownloadEntry2 entry = store.getByPathAndUrl(destinationPath, request.webpageDownloadUri);
        // if not found in non-private mode, try to find it in private mode
        if (entry == null) {
            isPrivate = true;
            store = DownloadDatabase.getInstance(isPrivate);
            entry = store.getByPathAndUrl(destinationPath, request.webpageDownloadUri);
        }
        // If we can't find it, let's delete it
        if (entry == null) {
            // A service download with no row in either store is removed from the service session.
            try (DownloadDbSession downloadDb = new DownloadDbSession(mContext)) {
                downloadDb.remove(downloadId);
            }
        } else {
            // Add an entry in the map
            DownloadRecord downloadRecord = new DownloadRecord(isPrivate, entry);
            synchronized (downloads) {
                downloads.put(downloadId, downloadRecord);
            }
        }
    }

    // Select target filename based on the request's filename, URL and the given mimetype
    public final File getTargetFile(DownloadRequest request, String mimetype) {
        String targetPath = null;
        if (request.storageLocation == DownloadRequest.StorageLocation.SD_CARD) {
            // Only SD_CARD uses the storage path. A null path or any other location falls back to
            // the public Downloads directory.
            targetPath = LemonUtilities.getStoragePath();
        }
        if (targetPath == null) {
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }

        String filename = fileNameOnly(request.filename);
        if (filename.isEmpty()) {
            // Used when the request has no usable name. The URL and MIME type then decide the
            // name.
            filename = URLUtil.guessFileName(request.url, null, mimetype);
        }
        // Picks a name in targetPath through LemonUtilities, so a new download is not written over
        // an earlier file of the same name.
        final String actualFileName = LemonUtilities.getUniqueFileName(targetPath, filename);
        return new File(targetPath, actualFileName);
    }

    // Reduce a given name to its last path component
    private static String fileNameOnly(String name) {
        // Keeps only the text after the last separator: "a/b/c.txt" gives "c.txt". A lone "."
        // becomes "_", ".." becomes "__", and an empty string stays empty.
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return base.replace('.', '_');
        }
        return base;
    }

    @Override
    public void onDialogAction(final Activity appContext, DownloadEntry2 downloadRecord) {
        // Uses the application context rather than the passed activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below.
        final Context context = LemonUtilities.sApplicationContext;
        String urlString = "file://" + downloadRecord.path;
        try {
            // only encode the filename
            int posOfLastSlash = urlString.lastIndexOf('/');
            // Only the name is encoded. "my file#1.pdf" becomes "my+file%231.pdf" and then "my
            // file%231.pdf". A literal plus becomes "%2B", so the replace does not touch it.
            urlString = urlString.substring(0, posOfLastSlash + 1)
                    + URLEncoder.encode(downloadRecord.filename, "UTF-8").replace("+", " ");
        } catch (UnsupportedEncodingException e) {}
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(downloadRecord.path));
        // The type is guessed from the URL's name and may be null, which is why the retry below
        // uses the stored type instead.
        final String mimeType = URLConnection.guessContentTypeFromName(urlString);
        final Intent openIntent = new Intent(Intent.ACTION_VIEW);
        if (!LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.N)) {
            openIntent.setDataAndType(Uri.parse(urlString), mimeType);
        } else {
            openIntent.setDataAndType(uri, mimeType);
        }
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These grants give the receiving app access to the content URI.
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            context.startActivity(openIntent);
        } catch (Exception e) {
            // retry with the mime type stored for the download
            if (!LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.N)) {
                openIntent.setDataAndType(Uri.parse(urlString), downloadRecord.mimeType);
            } else {
                openIntent.setDataAndType(uri, downloadRecord.mimeType);
            }
            try {
                context.startActivity(openIntent);
            } catch (Exception e1) {
                String msg = context.getString(StringRes.cannot_open_file)
                        + " " + downloadRecord.filename;
                // The error message is posted to the main looper so ShowErrorRunnable runs on the
                // UI thread, whatever thread this runs on.
                new Handler(LemonUtilities.sApplicationContext.getMainLooper()).post(new ShowErrorRunnable(this, msg));
            }
        }
    }

}
