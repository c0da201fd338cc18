/*
 * Acts as a blocking bridge. A thread subscribes this observer to a loader, waits on the latch,
 * then reads the result or the error from the shared references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;

/**
 * Takes one thumbnail (or the error) from a loader and releases the waiting thread.
 */
public final class ThumbnailOnSubscribe implements Observer<Bitmap> {
    public final ThumbnailLoader loader;
    public final AtomicReference<Bitmap> result;
    public final CountDownLatch done;
    public final AtomicReference<Throwable> error;

    public ThumbnailOnSubscribe(ThumbnailLoader loader, AtomicReference<Bitmap> result, CountDownLatch done, AtomicReference<Throwable> error) {
        this.loader = loader;
        this.result = result;
        this.done = done;
        this.error = error;
    }

    @Override
    public void onNext(Bitmap bitmap) {
        // Only the last value is kept, and a null thumbnail is stored as null.
        result.set(bitmap);
    }

    @Override
    public void onError(Throwable e) {
        // The error is stored before the count-down so that the released thread can see it.
        error.set(e);
        done.countDown();
    }

    @Override
    public void onCompleted() {
        done.countDown();
    }
}
