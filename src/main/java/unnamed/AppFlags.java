package unnamed;

/**
 * Process-wide flags set while the application starts.
 */
public final class AppFlags {
    // True when the shared instance already existed as the application was created.
    public static boolean instanceAvailable;
}
