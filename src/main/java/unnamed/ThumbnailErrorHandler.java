/*
 * Serves as an Rx error fallback. Any throwable is dropped and replaced by a single null bitmap,
 * followed by completion.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import rx.Observable;
import rx.functions.Func1;

/**
 * A capture that fails to scale gives no thumbnail.
 */
public final class ThumbnailErrorHandler implements Func1<Throwable, Observable<Bitmap>> {
    public final Tab tab;

    public ThumbnailErrorHandler(Tab tab) {
        this.tab = tab;
    }

    @Override
    public Observable<Bitmap> call(Throwable throwable) {
        return Observable.just(null);
    }
}
