/*
 * Deck-style tab gallery that AllTabsView uses on phones running API 21 or later. The constructor
 * inflates a DeckView, gives it BigThumbnailCallbacks, and posts DeckReadyRunnable through the
 * deck so it runs on the UI thread after construction returns. Title updates refresh the whole
 * deck only while deckVisible is true, a flag set from outside through the static setDeckVisible.
 * Thumbnail updates are forwarded regardless of that flag. updateChildView fills a deck child with
 * a tab's thumbnail and title, and marks it activated only for the active tab.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.BigThumbnailCallbacks;
import unnamed.DeckReadyRunnable;
import unnamed.IconFont;
import unnamed.TabUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabThumbnailUpdateEvent;
import unnamed.TitleUpdate;

public class BigThumbnailView extends FrameLayout {
    public static final String LOGTAG = BigThumbnailView.class.getName();

    public static boolean isLollipopOrLater() {
        // API level 21 is Android 5.0 (Lollipop).
        return Build.VERSION.SDK_INT >= 21;
    }

    public final WeakReference<TabManager> tabManagerRef;
    /**
     * Stays false until setDeckVisible changes it; while false, title updates are ignored.
     */
    public boolean deckVisible = false;

    public DeckView mDeckView;

    public BigThumbnailView(Context context, WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;

        LayoutInflater.from(context).inflate(R.layout.view_big_thumbnail, this);
        ButterKnife.bind(this, this);

        // The child layout is set before the callbacks are handed over and before the runnable is
        // posted.
        mDeckView.setChildViewLayout(R.layout.puffin_deck_child_view);

        BigThumbnailCallbacks tabCallBack = new BigThumbnailCallbacks(this);
        mDeckView.a(tabCallBack, 400, 600);
        mDeckView.post(new DeckReadyRunnable(this));
    }

    public static WeakReference getTabManagerRef(BigThumbnailView view) {
        return view.tabManagerRef;
    }

    public static boolean setDeckVisible(BigThumbnailView view, boolean deckVisible) {
        view.deckVisible = deckVisible;
        return deckVisible;
    }

    @Subscribe
    public void onEvent(TitleUpdate tabUpdatedEvent) {
        // Title events that arrive before the deck is visible cause no refresh.
        if (this.deckVisible) {
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the deck data and then passes it the active tab's index from TabUtils.
     */
    public void notifyDataSetChanged() {
        this.mDeckView.notifyDataSetChanged();
        this.mDeckView.r(TabUtils.activeTabIndex(this.tabManagerRef));
    }


    @Subscribe
    public void onEvent(TabThumbnailUpdateEvent tabThumbnailUpdateEvent) {
        this.mDeckView.a(tabThumbnailUpdateEvent.tab, tabThumbnailUpdateEvent.bitmap);
    }

    public void updateChildView(Tab tab, WeakReference<DeckChildView<Tab>> deckChildViewWeakReference) {
        Bitmap bitmap = tab.getThumbnail();

        // The child view may already be gone; if so, nothing is updated.
        if (deckChildViewWeakReference.get() != null) {
            deckChildViewWeakReference.get().a(tab, bitmap, tab.getTitle());
            // The active tab is found by reference equality, so only the exact Tab object returned
            // by getActiveTab is marked activated, and all others are deactivated.
            if (TabUtils.getActiveTab(this.tabManagerRef) == tab) {
                deckChildViewWeakReference.get().setActivated(true);
            } else {
                deckChildViewWeakReference.get().setActivated(false);
            }
        }
    }
}
