package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Bitmaps kept as PNG files, by key, in a folder of the app's cache.
 */
public class DiskCache {
    public final File cacheDir;

    public DiskCache(String name) {
        cacheDir = new File(LemonUtilities.sApplicationContext.getCacheDir(), name);
        cacheDir.mkdirs();
    }

    /**
     * The bitmap kept under the key, read on a background thread; one that is not kept ends in an
     * error.
     */
    public Single<Bitmap> get(String key) {
        return Single.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(new File(cacheDir, key).getPath());
            if (bitmap == null) {
                // A missing file and an undecodable one both decode to null; either becomes an
                // error, so subscribers never get a null bitmap.
                throw new FileNotFoundException(key);
            }
            return bitmap;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes the bitmap under the key when subscribed; hidden bitmaps are the ones whose key starts
     * with a dot.
     */
    public Completable store(String key, Bitmap bitmap, boolean hidden) {
        return Completable.fromAction(() -> {
            try (OutputStream out = new FileOutputStream(new File(cacheDir, key))) {
                // PNG is lossless, so the quality value 100 is ignored for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // It is rethrown unchecked so the write failure reaches the subscriber as an
                // error.
                throw new IllegalStateException(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public void clear() {
        // This deletes only files directly in the folder; the array is null when the folder is
        // missing.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
