package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Holds the last thumbnail captured for a tab and hands it out; without one, the thumbnail kept in
 * the tab screenshot cache (incognito tabs' ones are hidden), else null.
 */
public final class ThumbnailLoader {
    public final int tabId;
    public final boolean incognito;
    /**
     * Volatile because update and load may run on different threads.
     */
    public volatile Bitmap bitmap;

    public ThumbnailLoader(int tabId, boolean incognito) {
        this.tabId = tabId;
        this.incognito = incognito;
    }

    public Subscription load(Observer<? super Bitmap> observer) {
        if (bitmap != null) {
            // A kept thumbnail is given at once, without touching the screenshot cache.
            return Observable.just(bitmap).subscribe(observer);
        }
        // Cache errors become null, so the observer gets an item rather than an error.
        return TabScreenshotCache.get().get(tabId, incognito).onErrorReturn(e -> null).toObservable().subscribe(observer);
    }

    /** Keeps a new thumbnail of the tab, in the screenshot cache too, and tells the tab's screen. */
    public void update(Tab tab, Bitmap shot) {
        bitmap = shot;
        // The tab's own copy is the old shot; it is fetched from here again.
        tab.thumbnailRef = null;
        // Stored in the cache too, so it is still found after this loader goes with its registry
        // entry.
        TabScreenshotCache.get().putScreenshot(tabId, incognito, shot);
        tab.tabEnvironment.eventBus.post(new TabThumbnailUpdateEvent(tab, shot));
    }
}
