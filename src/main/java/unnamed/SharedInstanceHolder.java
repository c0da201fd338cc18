package unnamed;

/**
 * Holds the process's shared instance, which PuffinApplication checks when it is created.
 */
public final class SharedInstanceHolder {
    /**
     * Static, so there is one value per process that any class can set or read.
     */
    public static Object instance;
}
