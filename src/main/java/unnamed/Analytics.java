package unnamed;

/**
 * Usage events for the analytics service, which is not part of this build: nothing is sent.
 */
public class Analytics {
    public static void logEvent() {
    }
}
