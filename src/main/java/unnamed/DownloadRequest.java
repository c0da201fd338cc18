package unnamed;

/**
 * A download that a page asks for: where it comes from (url, cookie, referrer, the remote server
 * that relays it), what it is, and where it goes (storage location or cloud provider).
 */
public class DownloadRequest {
    public enum CloudProvider {
        /**
         * UNKNOWN has an empty display name; it is the default and means no cloud provider.
         */
        UNKNOWN(""),
        DROPBOX("Dropbox"),
        GOOGLE_DRIVE("Google Drive"),
        ONEDRIVE("OneDrive");

        public final String name;

        CloudProvider(String name) {
            this.name = name;
        }

        /** The folder name that the remote server saves into, as the downloads page names it. */
        public static String getSavePath(CloudProvider provider) {
            // Google Drive saves to "google", and the rest use the lowercased constant name, so
            // DROPBOX gives "dropbox" and ONEDRIVE gives "onedrive".
            return provider == GOOGLE_DRIVE ? "google" : provider.name().toLowerCase();
        }
    }

    public enum StorageLocation {
        SHARED_STORAGE,
        SD_CARD
    }

    public final String taskId;
    public final String callbackId;
    public final String url;
    public final String cookie;
    public String mimeType;
    public final String referrer;
    public String filename;
    public final long contentLength;
    public final String rbsAddr;
    public final int port;
    public final boolean isPrivate;
    /**
     * The main constructor never sets this, so a request starts with no cloud provider.
     */
    public CloudProvider cloudProvider = CloudProvider.UNKNOWN;
    /**
     * This stays null until a location is picked.
     */
    public StorageLocation storageLocation;

    public DownloadRequest(String taskId, String callbackId, String url, String cookie, String mimeType,
            String referrer, String filename, long contentLength, String rbsAddr, int port, boolean isPrivate) {
        this.taskId = taskId;
        this.callbackId = callbackId;
        this.url = url;
        this.cookie = cookie;
        this.mimeType = mimeType;
        this.referrer = referrer;
        this.filename = filename;
        this.contentLength = contentLength;
        this.rbsAddr = rbsAddr;
        this.port = port;
        this.isPrivate = isPrivate;
    }

    /**
     * This also copies the two choice fields, which the main constructor leaves at their defaults.
     */
    public DownloadRequest(DownloadRequest other) {
        this(other.taskId, other.callbackId, other.url, other.cookie, other.mimeType, other.referrer,
                other.filename, other.contentLength, other.rbsAddr, other.port, other.isPrivate);
        this.cloudProvider = other.cloudProvider;
        this.storageLocation = other.storageLocation;
    }
}
