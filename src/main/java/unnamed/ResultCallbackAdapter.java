package unnamed;

/**
 * Finishes a pending download once a storage location has been chosen.
 */
public class ResultCallbackAdapter implements StoragePicker.Callback {
    public final DownloadStarter outer;

    public ResultCallbackAdapter(DownloadStarter outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(StorageOptions.StorageLocation location) {

        DownloadManager
                .getSystemDownloader(outer.downloadManager)
                .enqueue(
                        this.outer.url,
                        this.outer.downloadList,
                        this.outer.fileName,
                        this.outer.mimeType,
                        this.outer.contentDisposition,
                        location
                );
    }

    @Override
    public void onFailure(StorageOptions.CloudProvider cloudProvider) {
        DownloadManager.rememberDownloadType(this.outer.downloadManager, this.outer.mimeType, cloudProvider);
        this.outer.downloadList.markPending(this.outer.mimeType);
    }

    @Override
    public void onFinished() {
    }
}
