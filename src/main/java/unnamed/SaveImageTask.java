package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Saves a page's image: asks where to (a cloud provider only for an http image, which the remote
 * server can fetch again) and hands the answer to ResultCallbackAdapter.
 */
public class SaveImageTask {
    public final DownloadManager downloadManager;
    public final Activity activity;
    public final String fileName;
    public final boolean allowCloud;
    public final PuffinPage page;
    public final String url;
    public final long imageId;

    public SaveImageTask(DownloadManager downloadManager, Activity activity, String fileName, boolean allowCloud,
            PuffinPage page, String url, long imageId) {
        this.downloadManager = downloadManager;
        this.activity = activity;
        this.fileName = fileName;
        this.allowCloud = allowCloud;
        this.page = page;
        this.url = url;
        this.imageId = imageId;
    }

    public void execute() {
        // allowCloud decides whether a cloud provider is offered; the adapter gets this task, and
        // with it the page, url and image id.
        new DownloadPromptDialog(activity, fileName, allowCloud, new ResultCallbackAdapter(this)).show();
    }
}
