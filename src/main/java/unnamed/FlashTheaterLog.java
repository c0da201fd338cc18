package unnamed;

/**
 * Stand-in for the usage-statistics logger: the app reports clicks and actions here, and the
 * statistics service is not part of this build, so each report is dropped.
 */
public final class FlashTheaterLog {
    /**
     * Every method here has an empty body: calls have no effect and may come in any order or any
     * number.
     */
    public static void init() {
    }

    public static void prepare() {
    }

    public static void flush() {
    }

    public static void logAction() {
    }

    public static void logClick() {
    }

    public static void logTabSwitch() {
    }

    public static void onGamepadToggled() {
    }

    public static void onMenuAction() {
    }

    public static void trackHistoriesClick() {
    }
}
