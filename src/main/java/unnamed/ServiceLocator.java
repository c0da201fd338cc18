package unnamed;

import org.chromium.base.ContextUtils;

/**
 * The app's shared services, each made on first use from the application context.
 */
public class ServiceLocator {
    public static class Holder {
        /**
         * The instance is made when Holder is first used, by class initialization, without
         * explicit locking.
         */
        public static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    /** The download manager that pages' downloads and the downloads page go through. */
    public static class DownloadService {
        /**
         * Made when DownloadService is first loaded, so sApplicationContext must be set by then.
         */
        public static DownloadManager INSTANCE = new DownloadManager(ContextUtils.sApplicationContext);
    }

    /** The remote server's downloader, to which the engine reports its downloads' progress. */
    public final DownloadController downloadController = DownloadService.INSTANCE.internalDownloader;

    /** Told when the engine has connected. */
    public final ConnectionHandler mConnectionHandler = new ConnectionHandler();

    /**
     * Tells the app, on its event bus, that the engine is connected.
     */
    public static class ConnectionHandler {
        public void onConnected() {
            // Each connection posts a new ClientConnectedEvent on the application's event bus.
            ObjectBinder.get(ContextUtils.sApplicationContext).eventBus.post(new ClientConnectedEvent());
        }
    }
}
