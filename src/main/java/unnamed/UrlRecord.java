/*
 * Immutable pair of a tab id and a URL string.
 */
package unnamed;

public class UrlRecord {

    public final int tabId;
    public final String url;

    public UrlRecord(int tabId, String url) {
        this.tabId = tabId;
        this.url = url;
    }
}
