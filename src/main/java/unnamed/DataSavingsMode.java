package unnamed;

/**
 * How much the server compresses images: the default (on mobile data), always, or as the user
 * set it.
 */
public enum DataSavingsMode {
    /**
     * DEFAULT compresses on mobile data only, MAXIMUM always, and CUSTOM follows the user's
     * setting.
     */
    DEFAULT,
    MAXIMUM,
    CUSTOM
}
