/*
 * Carries a page's icon together with the page and its URL, so subscribers know which page the
 * bitmap belongs to.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page received its icon.
 */
public class PageIconEvent {
    public final String url;
    public final Bitmap icon;
    public final PuffinPage page;

    public PageIconEvent(String url, Bitmap icon, PuffinPage page) {
        this.url = url;
        this.icon = icon;
        this.page = page;
    }
}
