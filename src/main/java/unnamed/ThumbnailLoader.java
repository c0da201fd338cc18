package unnamed;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Holds the last thumbnail captured for a tab and hands it out; null when none was captured.
 */
public final class ThumbnailLoader {
    public volatile Bitmap bitmap;

    public Subscription load(Observer<? super Bitmap> observer) {
        return Observable.just(bitmap).subscribe(observer);
    }
}
