/*
 * Keeps tab screenshots, keyed by tab id, in a disk cache named tab_screenshots, with one shared
 * instance built on first use. Incognito builds get a subclass that keeps bitmaps in an in-memory
 * map instead. Hidden screenshots use a key with a leading dot, and such files are deleted
 * whenever the cache is constructed, so they do not outlast the process.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.util.HashMap;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

public class TabScreenshotCache extends BitmapDiskCache {

    /**
     * The holder class delays building the instance until get() first touches it, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {

        public static final TabScreenshotCache INSTANCE =
                LemonUtilities.isIncognitoBuild() ?
                        new MemoryScreenshotCache() :
                        new TabScreenshotCache();
    }

    public static TabScreenshotCache get() {
        return InstanceHolder.INSTANCE;
    }

    public TabScreenshotCache() {
        super("tab_screenshots");

        if (this.cacheDir.listFiles() != null) {
            // Delete files whose names start with a dot
            for (File file : this.cacheDir.listFiles()) {
                if (file.getName().startsWith(".")) {
                    file.delete();
                }
            }
        }
    }

    // Hidden screenshots get a leading dot in their key
    public final String keyFor(int tabId, boolean hidden) {
        // For example, tab 7 maps to "7", or ".7" when hidden.
        return (hidden ? "." : "") + tabId;
    }

    public void putScreenshot(int tabId, boolean hidden, Bitmap bitmap) {
        // Subscribing starts the store at once; its result is not observed.
        super.store(keyFor(tabId, hidden), bitmap, hidden).subscribe();
    }

    public void removeScreenshot(int tabId, boolean hidden) {
        final String key = keyFor(tabId, hidden);
        // Removal runs on the IO scheduler, so the entry may still exist right after this returns.
        Completable.fromAction(new RemoveEntryTask(this, key)).subscribeOn(Schedulers.io()).subscribe();
    }

    public Single<Bitmap> get(int tabId, boolean hidden) {
        return super.get(keyFor(tabId, hidden));
    }

    /**
     * Ignores the hidden flag, so hidden and visible screenshots of one tab share an entry; get
     * wraps whatever the map returns, null for an unknown tab.
     */
    private static class MemoryScreenshotCache extends TabScreenshotCache {

        public HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

        public MemoryScreenshotCache() {}

        @Override
        public void clear() {
            this.bitmaps.clear();
        }

        @Override
        public void putScreenshot(int tabId, boolean hidden, Bitmap bitmap) {
            this.bitmaps.put(tabId, bitmap);
        }

        @Override
        public Single<Bitmap> get(int tabId, boolean hidden) {
            return Single.just(this.bitmaps.get(tabId));
        }

        @Override
        public void removeScreenshot(int tabId, boolean hidden) {
            this.bitmaps.remove(tabId);
        }
    }
}
