package unnamed;

import com.fenvoro.app.alltabs.BigThumbnailView;

/**
 * Runs once the tab deck is laid out: the deck shows the active tab's card, and from then on it
 * follows tab updates.
 */
public class DeckReadyRunnable implements Runnable {
    public final BigThumbnailView bigThumbnailView;

    public DeckReadyRunnable(BigThumbnailView bigThumbnailView) {
        this.bigThumbnailView = bigThumbnailView;
    }

    @Override
    public void run() {
        // The deck is given the active tab's index before it is shown, so it first appears on that
        // card.
        bigThumbnailView.mDeckView.r(TabUtils.activeTabIndex(BigThumbnailView.getTabManagerRef(bigThumbnailView)));
        BigThumbnailView.setDeckVisible(bigThumbnailView, true);
    }
}
