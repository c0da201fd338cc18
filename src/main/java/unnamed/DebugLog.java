package unnamed;

/**
 * Builds log lines; the text is only built and returned, nothing is printed.
 */
public final class DebugLog {
    public static StringBuilder debug(String text) {
        return new StringBuilder(text);
    }

    public static String log(String text, Object value) {
        return text + value;
    }
}
