package unnamed;

/**
 * State of a download. It travels as its ordinal (the service broadcast, the "state" column of
 * downloadmanager.db), and DownloadDatabase.getStateName reads ordinals 1 (complete), 3 and 5
 * (download), 4 (unknown), the rest being errors; the order below gives each state its label.
 */
public enum DownloadState {
    IN_PROGRESS_TO_CLOUD_STORAGE,
    COMPLETE,
    FAILED,
    START,
    UNKNOWN,
    IN_PROGRESS;

    public static DownloadState fromValue(int value) {
        // This indexes by ordinal, so reordering the constants changes stored states; a value
        // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return values()[value];
    }
}
