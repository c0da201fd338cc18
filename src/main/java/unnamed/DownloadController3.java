/*
 * Saves browser downloads into the MediaStore Downloads collection, records each one in a
 * DownloadDatabase and hands network transfers to a DownloadDbSession queue. startDownload and
 * onPageAction create the destination through createDownloadUri and insert a database row. They
 * then either enqueue a PuffinDownloadRequest or write a data: URL's bytes at once. Progress comes
 * back through callbacks such as onDownloadUpdated, onTimeout, onRemoved and onResumeInterrupted,
 * which use the shared downloads map to find each queue id's database row and the flag choosing
 * its database. Outcomes reach the DownloadEventSink as TransferStatus objects and are shown as
 * toasts.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class DownloadController3 implements DownloadListener, DownloadEventReceiver.DownloadEventListener {
    public static final String LOGTAG = "Qn";
    public final Context mContext;
    /**
     * Receives a TransferStatus when a download starts, on each queue update, and when a data: URL
     * has been saved.
     */
    public final DownloadEventSink listener;
    /**
     * Maps the queue id returned by DownloadDbSession.enqueue, or handed to onResumeInterrupted,
     * to the download's database row; writes to it are made inside synchronized (downloads).
     */
    public final Map<Long, DownloadEntry> downloads = new ArrayMap<>();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * controller.
     */
    public final Handler mHandler = new Handler();

    public DownloadController3(Context context, DownloadEventSink listener) {
        mContext = context;
        this.listener = listener;
        // Broadcasts with the action "PuffinDownloadServiceUpdate" are routed to this object's
        // DownloadEventListener methods.
        mContext.registerReceiver(new DownloadEventReceiver(this),
                new IntentFilter("PuffinDownloadServiceUpdate"));
    }

    @Override
    public void onTimeout(long id) {
        // Matches by database row id, not by map key: each queued entry whose row has this id is
        // removed from the queue under its queue id. Any request carrying getDownloadTag(id) is
        // then removed as well, which also reaches requests that are not in the map.
        try (DownloadDbSession session = new DownloadDbSession(mContext)) {
            synchronized (downloads) {
                for (Map.Entry<Long, DownloadEntry> entry : downloads.entrySet()) {
                    DownloadEntry value = entry.getValue();
                    if (value.download.id == id) {
                        session.remove(entry.getKey());
                    }
                }
            }
            session.removeByTag(getDownloadTag(id));
        }
    }

    /**
     * Produces tags like "DownloadController3#42"; createPuffinDownloadRequest builds the same
     * tag, so removeByTag can find the request again.
     */
    public final String getDownloadTag(long id) {
        return DownloadController3.class.getSimpleName() + "#" + id;
    }

    @Override
    public void onDialogAction(Activity activity, DownloadEntry2 download) {
        Uri uri = Uri.parse(download.path);
        String scheme = uri.getScheme();
        // Only content: URIs, as produced by createDownloadUri, can be opened here; any other
        // scheme gets an error dialog, posted through mHandler, that suggests a file manager.
        if (!Objects.equals("content", scheme)) {
            String errorMessage = mContext.getString(StringRes.open_download_with_file_manager);
            mHandler.post(new ErrorDialogRunnable(this, activity, download, errorMessage));
            return;
        }
        String mimeType = "";
        try {
            // URLEncoder turns spaces into '+', so they are put back before guessing: "my
            // report.pdf" stays "my report.pdf", while other unsafe characters stay
            // percent-encoded. A null guess leaves the intent with no type.
            mimeType = URLConnection.guessContentTypeFromName("file://" +
                    URLEncoder.encode(download.filename, "UTF-8").replace("+", " "));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available.
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        // The grants let the receiving app read and write the MediaStore content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no activity accepts the guessed type, startActivity throws and the same intent is
        // retried with the type stored in the database; a second failure only shows a toast.
        try {
            mContext.startActivity(intent);
        } catch (Exception e1) {
            // Open using the MIME type stored with the download.
            intent.setDataAndType(uri, download.mimeType);
            try {
                mContext.startActivity(intent);
            } catch (Exception e2) {
                String errorMessage = mContext.getString(StringRes.cannot_open_file) + " " + download.filename;
                // Posted to the main looper because this path may run on a thread without one, and
                // toasts need one.
                new Handler(mContext.getMainLooper()).post(new ToastRunnable(this, errorMessage));
            }
        }
    }

    @Override
    public void onRemoved(long id) {
        synchronized (downloads) {
            final DownloadEntry downloadEntry = downloads.get(id);
            // The proxy is released only when the entry exists and BrowserClient.sInstance is set;
            // the map entry is removed in either case.
            if (downloadEntry != null && BrowserClient.sInstance != null) {
                ProxyManager proxyManager = BrowserClient.sInstance.getStats();
                proxyManager.releaseProxy(downloadEntry.download.rbsAddr,
                        (int) downloadEntry.download.rbsPort);
            }
            downloads.remove(id);
        }
    }

    public final void startDownload(DownloadRequest downloadRequest, PuffinPage page, Activity activity) {
        // Goes through the proxy URL when ProxyManager returns a non-empty one; otherwise the
        // page's original URL is fetched directly.
        Uri proxyUri = null;
        if (BrowserClient.sInstance != null) {
            final ProxyManager proxyManager = BrowserClient.sInstance.getStats();
            final String proxyUrl = proxyManager.getProxyUrl(downloadRequest.rbsAddr, downloadRequest.port, downloadRequest.url);
            if (!proxyUrl.isEmpty()) {
                proxyUri = Uri.parse(proxyUrl);
            }
        }
        Uri sourceUri = (proxyUri == null) ? Uri.parse(downloadRequest.url) : proxyUri;
        String mimeType = downloadRequest.mimeType;
        if (mimeType.isEmpty()) {
            // The extension is everything after the last dot: "clip.mp4" gives "mp4". A name with
            // no dot gives lastIndexOf -1, so the whole name is looked up. An unknown extension
            // leaves mimeType null.
            final String fileExtension = downloadRequest.filename.substring(downloadRequest.filename.lastIndexOf(".") + 1);
            final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        }
        // An empty name is guessed from the original URL, not from the proxy URL.
        String filename = downloadRequest.filename.isEmpty() ? URLUtil.guessFileName(downloadRequest.url, null, mimeType) : downloadRequest.filename;
        final Uri destinationUri = createDownloadUri((downloadRequest.storageLocation == DownloadRequest.StorageLocation.SD_CARD), filename, mimeType);
        if (destinationUri == null) {
            Toast.makeText(activity, activity.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is read back from the stored file path, since MediaStore may have changed it;
        // that name goes into the request copy and the database row.
        final String displayName = queryDisplayName(destinationUri);
        final String userAgent = page.getUserAgent();
        // The copy carries the resolved name and type, so the caller's request object is not
        // modified here.
        final DownloadRequest requestCopy = new DownloadRequest(downloadRequest);
        requestCopy.filename = displayName;
        requestCopy.mimeType = mimeType;
        final long currentTimeMillis = System.currentTimeMillis();
        // The row is inserted before the queue request is built because its id forms the request's
        // tag through getDownloadTag and is the id reported to the listener. The size starts at 0.
        final DownloadEntry2 download = DownloadDatabase.getInstance(requestCopy.isPrivate).insertDownloadFromRequest(requestCopy,
                destinationUri.toString(), 0, currentTimeMillis, userAgent, displayName);
        final PuffinDownloadRequest request = createPuffinDownloadRequest(destinationUri, sourceUri, userAgent, requestCopy, mimeType, displayName, download);
        // Null means that building the request threw.
        if (request == null) {
            Toast.makeText(activity, activity.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(StringRes.start_downloading), Toast.LENGTH_SHORT).show();
        long downloadId;
        try (DownloadDbSession session = new DownloadDbSession(mContext)) {
            // The returned queue id is the key that later callbacks use to find this download.
            downloadId = session.enqueue(request);
        }
        listener.onResult(new TransferStatus(DownloadState.START, String.valueOf(download.id), 0, 0, 0, null, null, null, null,
                null, null, null, null, null, requestCopy.isPrivate));
        synchronized (downloads) {
            // The flag stored is the request's isPrivate value, which onDownloadUpdated passes
            // back to DownloadDatabase.getInstance to reach the same database the row was inserted
            // into.
            downloads.put(downloadId, new DownloadEntry(requestCopy.isPrivate, download));
        }
    }

    private PuffinDownloadRequest createPuffinDownloadRequest(
            Uri destinationUri,
            Uri sourceUri,
            String userAgent,
            DownloadRequest downloadRequest,
            String mimeType,
            String displayName,
            DownloadEntry2 download) {
        // Headers carry the page's cookie, referrer and user agent. Both the source, which may be
        // the proxy, and the original URL are passed. Any exception while building returns null,
        // which startDownload treats as a failed download.
        try {
            Uri uri = Uri.parse(downloadRequest.url);
            Map<String, String> headers = new ArrayMap<>();
            headers.put("Cookie", downloadRequest.cookie);
            headers.put("Referer", downloadRequest.referrer);
            headers.put("User-Agent", userAgent);
            return new PuffinDownloadRequest(sourceUri, destinationUri, uri, mimeType,
                    displayName, true, headers, downloadRequest.isPrivate,
                    getDownloadTag(download.id));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates an empty entry in MediaStore's Downloads collection and returns its content URI. It
     * returns null when there is no external volume, when an SD card is asked for but only one
     * volume exists (a dialog is shown), or when both insert attempts fail.
     */
    public final Uri createDownloadUri(boolean requestSdCard, String filename, String mimeType) {
        final Set<String> volumeNames = MediaStore.getExternalVolumeNames(LemonUtilities.sApplicationContext);
        if (volumeNames.size() == 0) {
            return null;
        }
        String volumeName = "external_primary";
        if (requestSdCard) {
            // An SD card needs a second volume besides the primary one.
            if (volumeNames.size() <= 1) {
                String errorMessage = mContext.getString(StringRes.cannot_start_downloading);
                errorMessage += " " + filename;
                new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(StringRes.no_sd_card))
                        .setMessage(errorMessage)
                        .setPositiveButton(StringRes.alert_dialog_ok, null)
                        .show();
                return null;
            }
            // Use the first volume other than the primary one.
            for (String name : volumeNames) {
                if (!"external_primary".equals(name)) {
                    volumeName = name;
                    break;
                }
            }
        }
        final Uri contentUri = MediaStore.Downloads.getContentUri(volumeName);
        final ContentResolver resolver = LemonUtilities.sApplicationContext.getContentResolver();
        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.TITLE, filename);
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType);
        Uri outputUri = resolver.insert(contentUri, contentValues);
        if (outputUri == null) {
            // If the first insert returns null, a timestamp goes before the extension: "photo.jpg"
            // becomes "photo - <yyyy-MM-dd'T'HHmmss.SSS>.jpg", and "notes", which has no dot, gets
            // the suffix at its end.
            String dateTimePlusMs = new SimpleDateFormat("yyyy-MM-dd'T'HHmmss.SSS")
                    .format(Calendar.getInstance().getTime());
            int pos = filename.lastIndexOf('.');
            if (pos == -1) {
                pos = filename.length();
            }
            String uniqueFilename = filename.substring(0, pos) + " - " + dateTimePlusMs + filename.substring(pos);
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.TITLE, uniqueFilename);
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, uniqueFilename);
            outputUri = resolver.insert(contentUri, contentValues);
        }
        if (outputUri == null) {
            return null;
        }
        try {
            // Opening and closing the stream creates the empty file.
            resolver.openOutputStream(outputUri).close();
        } catch (IOException e) {
        }
        return outputUri;
    }

    @Override
    public void onDownloadUpdated(long id, long downloaded, long total, DownloadState state) {
        // Ids that this controller did not start or resume are ignored.
        if (!this.downloads.containsKey(id)) return;
        // Integer percentage, truncated: 512 of 2048 bytes gives 25, and 1 of 3 gives 33. A total
        // of 0 or less gives 0 instead of being divided by.
        int percent = (total > 0) ? (int) (((double) downloaded / (double) total) * 100.0) : 0;
        DownloadEntry entry = this.downloads.get(id);
        DownloadEntry2 download = entry.download;
        boolean useSdCard = entry.useSdCard;
        // The entry's flag picks the DownloadDatabase instance, matching the getInstance call used
        // when the row was inserted.
        DownloadDatabase
                .getInstance(useSdCard)
                .updateDownload(download.id, downloaded, total, state, null);
        this.listener.onResult(new TransferStatus(state, String.valueOf(download.id), percent, downloaded, total,
                null, null, null, null, null, null, null, null,
                null, useSdCard));
        // On COMPLETE the file is handed to the media scanner unless the flag is set, and a toast
        // is shown. FAILED only shows a toast. Other states only update the row and the listener.
        if (state == DownloadState.COMPLETE) {
            if (!useSdCard)
                new MediaScanHelper(this.mContext, download.path, download.mimeType);
            Toast.makeText(this.mContext, this.mContext.getString(StringRes.download_complete),
                    Toast.LENGTH_SHORT).show();
        } else if (state == DownloadState.FAILED) {
            Toast.makeText(this.mContext, this.mContext.getString(StringRes.download_unsuccessful),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResumeInterrupted(long id, PuffinDownloadRequest downloadRequest) {
        // Already tracked, so the existing entry is kept.
        if (downloads.containsKey(id)) {
            return;
        }
        // The row is looked up by destination and URL in the false-flag database first, then in
        // the true-flag one. The flag of the database that found it is stored, so
        // onDownloadUpdated writes to that same database.
        DownloadEntry2 download =
                DownloadDatabase.getInstance(false).getByPathAndUrl(downloadRequest.destinationUri.toString(),
                downloadRequest.webpageDownloadUri);
        boolean isSdCard = false;
        if (download == null) {
            download = DownloadDatabase.getInstance(true).getByPathAndUrl(downloadRequest.destinationUri.toString(),
                    downloadRequest.webpageDownloadUri);
            isSdCard = true;
        }
        if (download != null) {
            DownloadEntry downloadEntry = new DownloadEntry(isSdCard, download);
            synchronized (downloads) {
                downloads.put(id, downloadEntry);
            }
        } else {
            // Neither database knows the request, so it is dropped from the queue.
            try (DownloadDbSession session = new DownloadDbSession(mContext)) {
                session.remove(id);
            }
        }
    }

    @Override
    public void onPageRequest(Activity activity, PuffinPage page, String requestedFileName,
                          String fileUrl, long imageId, DownloadRequest.StorageLocation storageLocation) {
        // Page images are always stored with the PNG type.
        String mimeType = "image/png";
        final Uri outputUri = createDownloadUri((storageLocation == DownloadRequest.StorageLocation.SD_CARD),
                requestedFileName, mimeType);
        if (outputUri == null) {
            Toast.makeText(activity, activity.getString(StringRes.download_unsuccessful), Toast.LENGTH_SHORT).show();
            return;
        }
        // A random UUID name in the cache directory gives each image save its own temporary file.
        final File tempFile = new File(LemonUtilities.sApplicationContext.getCacheDir(), UUID.randomUUID().toString());

        new ImageSaveTask(this, imageId, tempFile, outputUri, page, fileUrl, activity, requestedFileName)
                .execute(page);
    }

    @Override
    public void onPageAction(DownloadRequest downloadRequest, PuffinPage page, Activity activity) {
        final Uri uri = Uri.parse(downloadRequest.url);
        // data: URLs are saved here; any other scheme goes through a regular download.
        boolean handled = uri.getScheme().equals("data");
        if (handled) {
            final String rawData = uri.getEncodedSchemeSpecificPart();
            // The encoded part is split at the first comma only: "text/plain;base64,<payload>"
            // gives the header "text/plain;base64" and the payload, and any further commas stay in
            // parts[1]. Because the encoded form is used, percent escapes are not decoded.
            final String[] parts = rawData.split(",", 2);
            if (parts.length != 2) {
                // Malformed data URL: nothing is saved.
            } else {
                String comment = parts[0];
                String data = parts[1];
                byte[] buffer = null;
                // A last parameter of "base64" selects decoding, so parameters such as a charset
                // may come before it.
                if (comment.toLowerCase().endsWith(";base64")) {
                    try {
                        // Invalid base64 leaves buffer null, which skips createDownloadUri below
                        // and ends in the failure toast.
                        buffer = Base64.decode(data, Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A payload that is not base64 is written as the bytes of its encoded text in
                    // the platform default charset.
                    buffer = data.getBytes();
                }
                OutputStream out = null;
                int length = buffer == null ? 0 : buffer.length;
                // An empty name is saved as "unknown".
                String filename = downloadRequest.filename.isEmpty() ? "unknown" : downloadRequest.filename;
                Uri outputUri = buffer == null ? null :
                        createDownloadUri((downloadRequest.storageLocation == DownloadRequest.StorageLocation.SD_CARD),
                                filename, downloadRequest.mimeType);
                if (outputUri == null) {
                    Toast.makeText(mContext, mContext.getString(StringRes.download_unsuccessful),
                            Toast.LENGTH_SHORT).show();
                } else {
                    final String displayName = queryDisplayName(outputUri);
                    boolean written = false;
                    // Taken before writing; the same value is the row's time, the notification's
                    // time and its id.
                    final long currentTimeMillis = System.currentTimeMillis();
                    try {
                        ContentResolver resolver = LemonUtilities.sApplicationContext.getContentResolver();
                        out = resolver.openOutputStream(outputUri);
                        out.write(buffer);
                        written = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed whether or not the write succeeded.
                        LemonUtilities.closeQuietly(out);
                    }
                    if (!written) {
                        Toast.makeText(mContext, mContext.getString(StringRes.download_unsuccessful),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // As in startDownload, the private flag selects the database.
                        final DownloadDatabase downloadDatabase = DownloadDatabase.getInstance(downloadRequest.isPrivate);
                        final DownloadEntry2 download = downloadDatabase.insertDownloadFromRequest(downloadRequest,
                                outputUri.toString(), length, currentTimeMillis, "", displayName);
                        // The row is marked COMPLETE only after the write above succeeded.
                        downloadDatabase.updateDownload(download.id, (long) length, null, DownloadState.COMPLETE, null);
                        if (!downloadRequest.isPrivate) {
                            // Private saves are not handed to the media scanner.
                            new MediaScanHelper(mContext, outputUri.toString(), downloadRequest.mimeType);
                        }
                        this.listener.onResult(new TransferStatus(DownloadState.COMPLETE, String.valueOf(download.id), 0, 0, 0,
                                null, null, null, null, null, null, null, null, null, downloadRequest.isPrivate));
                        // The notification id is the timestamp cast to int, keeping its low 32
                        // bits.
                        NotificationBuilderFactory.createCompletedNotification(mContext, (int) currentTimeMillis,
                                outputUri, downloadRequest.isPrivate, currentTimeMillis, displayName);
                        Toast.makeText(mContext, mContext.getString(StringRes.download_complete), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
        if (!handled) {
            startDownload(downloadRequest, page, activity);
        }
        // Reached on every path that does not throw, including failed saves, so the page gets the
        // "direct" result for its callback id.
        page.sendDownloadResult(downloadRequest.callbackId, "direct");
    }

    /**
     * Returns the last path segment of the file's MediaStore DATA column, e.g. "dir/clip.mp4"
     * gives "clip.mp4". It returns an empty string when the query yields no cursor, finds no row
     * or throws.
     */
    public final String queryDisplayName(Uri outputUri) {
        String displayName = "";
        ContentResolver contentResolver = LemonUtilities.sApplicationContext.getContentResolver();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor metaCursor = null;
        try {
            metaCursor = contentResolver.query(outputUri, projection, null, null, null);
            if (metaCursor != null && metaCursor.moveToFirst()) {
                final int columnIndex = metaCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                displayName = new File(metaCursor.getString(columnIndex)).getName();
            }
        } catch (Exception exception) {
            // Don't worry about exception that could happen here.
        } finally {
            if (metaCursor != null) {
                metaCursor.close();
            }
        }
        return displayName;
    }

    /**
     * Pairs a database row with the flag that selects its DownloadDatabase instance. startDownload
     * stores the request's isPrivate value here, and onResumeInterrupted stores which database
     * found the row.
     */
    private static class DownloadEntry {
        public final boolean useSdCard;
        public DownloadEntry2 download;

        public DownloadEntry(boolean useSdCard, DownloadEntry2 download) {
            this.useSdCard = useSdCard;
            this.download = download;
        }
    }

    /**
     * Scans one file into the media store: the constructor connects, the connection callback
     * starts the scan and the completion callback disconnects, so creating the object is enough.
     */
    static class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        public final String mFilename;
        public final String mMimeType;
        public final MediaScannerConnection scanner;

        public MediaScanHelper(Context context, String filePath, String mimeType) {
            this.mFilename = filePath;
            this.mMimeType = mimeType;
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.mFilename, this.mMimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }
}
