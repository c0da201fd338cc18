/*
 * Saves one page image as a finished download in two steps. doInBackground has the page write the
 * image to tempFile, copies it into outputUri and counts the bytes into length. onPostExecute then
 * either posts a failure toast or uses length for the completion notification, the download
 * database record and a COMPLETE status sent to the controller's listener. The temp file is
 * deleted whether or not the copy succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DownloadController3's image save: the page writes the image to a temporary file, which is copied
 * into its MediaStore item and then recorded as a finished download.
 */
public class ImageSaveTask extends AsyncTask<PuffinPage, Void, Boolean> {
    public final DownloadController3 controller;
    public final long imageId;
    public final File tempFile;
    public final Uri outputUri;
    public final PuffinPage page;
    public final String sourceUrl;
    public final Activity activity;
    public final String displayName;
    /**
     * Bytes copied so far. It is written on the background thread and read in onPostExecute once
     * the copy has ended.
     */
    public long length;

    public ImageSaveTask(DownloadController3 controller, long imageId, File tempFile, Uri outputUri, PuffinPage page,
            String sourceUrl, Activity activity, String displayName) {
        this.controller = controller;
        this.imageId = imageId;
        this.tempFile = tempFile;
        this.outputUri = outputUri;
        this.page = page;
        this.sourceUrl = sourceUrl;
        this.activity = activity;
        this.displayName = displayName;
    }

    @Override
    public Boolean doInBackground(PuffinPage... pages) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // A false answer from the page returns here, but the finally block still deletes
            // tempFile.
            if (!pages[0].saveImageToFile(imageId, tempFile.getAbsolutePath())) {
                return false;
            }
            in = new FileInputStream(tempFile);
            out = controller.mContext.getContentResolver().openOutputStream(outputUri);
            byte[] buffer = new byte[10240];
            // length grows after each write. A 25000-byte file reads as 10240, 10240 and 4520,
            // giving 25000, and the closing -1 adds nothing.
            for (int n; (n = in.read(buffer)) != -1; length += n) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            LemonUtilities.closeQuietly(in);
            LemonUtilities.closeQuietly(out);
            tempFile.delete();
        }
    }

    @Override
    public void onPostExecute(Boolean saved) {
        Context context = controller.mContext;
        if (!saved) {
            controller.mHandler.post(new ToastRunnable(controller,
                    context.getString(StringRes.cannot_save_image) + " " + displayName));
            return;
        }
        // The incognito state comes from the page field, not from the page passed to execute, and
        // it chooses which download database gets the record.
        boolean incognito = page.isIncognito();
        long completedAt = System.currentTimeMillis();
        NotificationBuilderFactory.createCompletedNotification(context, (int) imageId, outputUri, incognito, completedAt, displayName);
        DownloadEntry2 entry = DownloadDatabase.getInstance(incognito).insertDownload(context, displayName,
                outputUri.toString(), sourceUrl, "image/png", length, length, completedAt, DownloadRequest.CloudProvider.UNKNOWN);
        controller.listener.onResult(new TransferStatus(DownloadState.COMPLETE, String.valueOf(entry.id), 0, length, length,
                null, null, null, null, null, null, null, null, null, incognito));
        Toast.makeText(activity, activity.getString(StringRes.download_complete), Toast.LENGTH_SHORT).show();
    }
}
