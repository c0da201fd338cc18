package unnamed;

/**
 * One row of downloadmanager.db (DownloadDatabase), the download list that the downloads page shows.
 */
public class DownloadEntry2 {
    /**
     * This is a plain row holder; its fields stay null or 0 until filled.
     */
    public long id;
    public String filename;
    public String path;
    public String url;
    public long size;
    public long currentSize;
    public DownloadRequest.CloudProvider cloudProvider;
    public DownloadState state;
    public String mimeType;
    public String rbsAddr;
    public long rbsPort;
}
