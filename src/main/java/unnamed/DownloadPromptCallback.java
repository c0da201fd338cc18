package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Sends a page's download where the user chose: to the system downloader for this API level with
 * the chosen storage, or to the remote server's downloader for a cloud provider.
 */
public class DownloadPromptCallback implements DownloadPromptDialog.Callback {
    public final DownloadManager manager;
    public final DownloadRequest request;
    public final PuffinPage page;
    public final Activity activity;

    public DownloadPromptCallback(DownloadManager manager, DownloadRequest request, PuffinPage page, Activity activity) {
        this.manager = manager;
        this.request = request;
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onSuccess(DownloadRequest.StorageLocation location) {
        // The chosen location is stored on the shared request before the system downloader reads
        // it.
        request.storageLocation = location;
        DownloadManager.getSystemDownloader(manager).onPageAction(request, page, activity);
    }

    @Override
    public void onFailure(DownloadRequest.CloudProvider cloudProvider) {
        // A cloud choice goes to the internal downloader with the provider that was picked.
        DownloadManager.getInternalDownloader(manager).createDownload(request, cloudProvider, page);
    }

    /**
     * Dismissal needs no cleanup here.
     */
    @Override
    public void onFinished() {
    }
}
