/*
 * Receives the scaled thumbnail. A non-null bitmap goes to the loader of the tab's registry entry.
 * The observer waiting under requestId is then taken from the tab's callbacks and given the
 * bitmap, even when it is null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import rx.Observer;
import rx.Subscriber;

/**
 * Keeps a captured thumbnail for its tab and answers whoever waits for the capture request.
 */
public final class CaptureCallback extends Subscriber<Bitmap> {
    public final Tab tab;
    public final int requestId;

    public CaptureCallback(Tab tab, int requestId) {
        this.tab = tab;
        this.requestId = requestId;
    }

    @Override
    public void onNext(Bitmap bitmap) {
        if (bitmap != null) {
            TabRegistry.get().get(tab.tabId, tab.incognito).getLoader().update(tab, bitmap);
        }
        // remove takes the observer out of the map, so each request is answered at most once.
        Observer<? super Bitmap> waiting = Tab.getCallbacks(tab).remove(requestId);
        if (waiting != null) {
            waiting.onNext(bitmap);
            waiting.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
