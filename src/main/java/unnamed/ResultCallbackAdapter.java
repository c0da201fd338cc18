/*
 * Routes a download prompt's result for a SaveImageTask's image. On success, the task's activity,
 * page, file name, URL and image id go to the system downloader together with the chosen location.
 * On failure, the cloud provider is stored as this URL's download type and the page marks the URL
 * pending. onFinished does nothing.
 */
package unnamed;

public class ResultCallbackAdapter implements DownloadPromptDialog.Callback {
    public final SaveImageTask outer;

    public ResultCallbackAdapter(SaveImageTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(DownloadRequest.StorageLocation location) {

        DownloadManager
                .getSystemDownloader(outer.downloadManager)
                .onPageRequest(
                        this.outer.activity,
                        this.outer.page,
                        this.outer.fileName,
                        this.outer.url,
                        this.outer.imageId,
                        location
                );
    }

    @Override
    public void onFailure(DownloadRequest.CloudProvider cloudProvider) {
        DownloadManager.rememberDownloadType(this.outer.downloadManager, this.outer.url, cloudProvider);
        this.outer.page.markPending(this.outer.url);
    }

    @Override
    public void onFinished() {
    }
}
