/*
 * Runnable that calls cd() on every child of a DeckView; each child is cast to DeckChildView, so
 * any other child type throws ClassCastException.
 */
package unnamed;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;

public class DeckChildRefreshTask implements Runnable {
    public final DeckView mDeckView;

    public DeckChildRefreshTask(DeckView deckView) {
        mDeckView = deckView;
    }

    @Override
    public void run() {
        int count = mDeckView.getChildCount();
        for (int i = 0; i < count; i++) {
            DeckChildView dcv = (DeckChildView) mDeckView.getChildAt(i);
            dcv.cd();
        }
    }
}
