/*
 * Saves an image from a PuffinPage to a file on a background thread, then reports the result on
 * the UI thread. On success it posts a completed notification, records the download in the
 * incognito or normal database, requests a media scan outside incognito, sends a COMPLETE status
 * to the controller's eventSink and shows a toast. On failure it posts an error alert through the
 * controller's handler.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvoro.lemonade.PuffinPage;

import java.io.File;

public class DownloadTask2 extends AsyncTask {
	public final DownloadController2 controller;
	public final long mediaId;
	public final File file;
	public final PuffinPage page;
	public final String displayName;
	public final String sourceUrl;
	public final Activity activity;

	public DownloadTask2(DownloadController2 dl, long mediaId, File file, PuffinPage page, String displayName, String fileName,
	              Activity activity) {
		this.controller = dl;
		this.mediaId = mediaId;
		this.file = file;
		this.page = page;
		this.displayName = displayName;
		this.sourceUrl = fileName;
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object[] pages) {
		// The page saved is the first argument passed to execute(), not the page field; the
		// Boolean result feeds onPostExecute.
		return Boolean.valueOf(((PuffinPage[]) pages)[0].saveImageToFile(this.mediaId, this.file.getAbsolutePath()));
	}

	@Override
	public void onPostExecute(Object result) {
		if (((Boolean) result).booleanValue()) {
			long completedAt = System.currentTimeMillis();
			// The media id, narrowed to int, serves as the notification id.
			NotificationBuilderFactory.createCompletedNotification(this.controller.mContext, (int) this.mediaId, Uri.fromFile(this.file), this.page.isIncognito(), completedAt, this.file.getName());
			String path = this.file.getAbsolutePath();
			boolean incognito = this.page.isIncognito();
			long length = this.file.length();
			// The file length is passed as both byte counts, so the entry reads as fully
			// downloaded; the MIME type is always image/png.
			DownloadEntry2 entry = DownloadDatabase.getInstance(incognito).insertDownload(this.controller.mContext, this.displayName, path, this.sourceUrl, "image/png", length, length, completedAt, DownloadRequest.CloudProvider.UNKNOWN);
			if (!incognito) {
				new DownloadController2.MediaScanNotifier(this.controller.mContext, path, "image/png");
			}

			// The database entry id is sent as a string so listeners can refer to the stored
			// record.
			this.controller.eventSink.onResult(new TransferStatus(DownloadState.COMPLETE, String.valueOf(entry.id), 0, length, length, null, this.displayName, path, this.sourceUrl, null, "image/png", null, null, null, incognito));
			Toast.makeText(this.activity, this.activity.getString(StringRes.download_complete), Toast.LENGTH_SHORT).show();
		} else {
			String message = this.controller.mContext.getString(StringRes.cannot_save_image) + " " + this.displayName;
			String title = this.controller.mContext.getString(StringRes.error);

			this.controller.mHandler.post(new ErrorAlertRunnable(this, title, message));
		}

	}
}
