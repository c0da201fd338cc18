/*
 * Holds a page and its url; the constructor leaves title null and pending false.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class PageInfo {
    public PuffinPage page;
    public String url;
    public String title;
    public boolean pending;
    public PageInfo(PuffinPage page, boolean incognito, String url) {
        this.page = page;
        this.url = url;
    }
}
