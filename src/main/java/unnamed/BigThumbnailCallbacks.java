/*
 * Connects the tab deck to the tab list and the rest of the app. Its overrides post a
 * TabDismissEvent on the app event bus, hide the deck and update a child view, or close a tab and
 * refresh the deck. It resolves the TabManager through BigThumbnailView's stored reference each
 * time it needs it.
 */
package unnamed;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.app.alltabs.BigThumbnailView;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BigThumbnailCallbacks implements DeckView.a<Tab> {

        public final BigThumbnailView bigThumbnailView;

        public BigThumbnailCallbacks(BigThumbnailView bigThumbnailView) {
            this.bigThumbnailView = bigThumbnailView;
        }

        @Override
        public void G(Tab obj) {
            Analytics.logEvent();
            ObjectBinder appComponents =
                    ObjectBinder.get(bigThumbnailView.getContext());
            appComponents.eventBus.post(new TabDismissEvent(obj));
        }

        @Override
        public void H(Tab obj) {
        }

        @Override
        public void a(WeakReference obj, Tab t) {
            BigThumbnailView.setDeckVisible(bigThumbnailView, false);
            bigThumbnailView.updateChildView(t, obj);
        }

        @Override
        public void b(Tab obj, boolean confirmedDismissal) {
            if (confirmedDismissal) {
                Analytics.logEvent();
            } else {
                Analytics.logEvent();
            }
            TabManager tabManager = TabManager.fromReference(BigThumbnailView.getTabManagerRef(bigThumbnailView));
            // When the manager reference no longer resolves, no tab is closed, but the deck is
            // still notified and given the active tab index.
            if (tabManager != null) {
                tabManager.closeTabInstance(obj);
            }
            bigThumbnailView.mDeckView.notifyDataSetChanged();
            bigThumbnailView.mDeckView.r(TabUtils.activeTabIndex(BigThumbnailView.getTabManagerRef(bigThumbnailView)));
        }

        @Override
        public ArrayList<Tab> getData() {
            // Returns the manager's own tabs field rather than a copy, so the deck reads the live
            // list.
            return TabManager.fromReference(BigThumbnailView.getTabManagerRef(bigThumbnailView)).tabs;
        }
    }
