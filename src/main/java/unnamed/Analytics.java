package unnamed;

/**
 * Stand-in for the analytics service: the app reports events and clicks here, and the service is
 * not part of this build, so each report is dropped.
 */
public final class Analytics {
    /**
     * Both reports return at once with no effect, whatever the caller passes along.
     */
    public static void logEvent() {
    }

    public static void logClick() {
    }
}
