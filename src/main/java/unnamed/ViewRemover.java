/*
 * Removes the page's imgRefineView from the page's container view when run, then clears the field
 * so the page no longer refers to it.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class ViewRemover implements Runnable {
    public final PuffinPage page;

    public ViewRemover(PuffinPage puffinPage) {
        this.page = puffinPage;
    }

    @Override
    public void run() {
        PuffinPage.getContainerView(page)
                .removeView(page.imgRefineView);
        page.imgRefineView = null;
    }
}
