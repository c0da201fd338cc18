package unnamed;

import com.fenvoro.lemonade.PepperObjectView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Redraws the page after its plug-in view changed, unless the page closed in the meantime.
 */
public class PageRefreshRunnable implements Runnable {
    public final PepperObjectView pepperObjectView;
    public final PuffinPage page;

    public PageRefreshRunnable(PepperObjectView pepperObjectView, PuffinPage page) {
        this.pepperObjectView = pepperObjectView;
        this.page = page;
    }

    @Override
    public void run() {
        // This runs later, so the page may have closed in between. A closed page's content view is
        // not touched.
        if (!page.isClosed()) {
            page.getContentView().invalidate();
        }
    }
}
