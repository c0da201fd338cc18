/*
 * Emits exactly one value, the tab's scaled copy of the bitmap, and then completes. The scaling
 * therefore runs on whatever thread subscribes to the observable.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import rx.Observable;
import rx.Subscriber;

/**
 * Scales a captured bitmap to the tab's thumbnail size.
 */
public final class CaptureAction implements Observable.OnSubscribe<Bitmap> {
    public final Tab tab;
    public final Bitmap bitmap;

    public CaptureAction(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        subscriber.onNext(tab.scaleBitmap(bitmap));
        subscriber.onCompleted();
    }
}
