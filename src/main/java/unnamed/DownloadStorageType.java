package unnamed;

/**
 * Possible destinations for a download.
 */
public enum DownloadStorageType {

    /**
     * Ask the user where to save.
     */
    ASK,

    /**
     * Save in shared storage.
     */
    SHARED_STORAGE,

    /**
     * Save to Dropbox.
     */
    DROPBOX,

    /**
     * Save to Google Drive.
     */
    GOOGLE_DRIVE,

    /**
     * Save on SD card.
     */
    SD_CARD,

    /**
     * Save to OneDrive.
     */
    ONEDRIVE,

}
