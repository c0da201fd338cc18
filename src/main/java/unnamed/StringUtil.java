package unnamed;

/**
 * Url text helpers.
 */
public final class StringUtil {

    // Urls the browser handles itself rather than as a web address.
    public static boolean isSpecialUrl(String url) {
        // The url must not be null; the match is case-sensitive, so "About:" is not special.
        return url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("data:");
    }
}
