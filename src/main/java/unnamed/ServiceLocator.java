package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * The app's shared services, made on first use with the application context.
 */
public class ServiceLocator {
    public static final class DownloadService {
        public static final DownloadManager INSTANCE = new DownloadManager(LemonUtilities.sApplicationContext);
    }

    public static final class Holder {
        public static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    // The downloader through the remote server or a cloud provider.
    public final DownloadController downloadController = DownloadManager.getInternalDownloader(DownloadService.INSTANCE);
}
