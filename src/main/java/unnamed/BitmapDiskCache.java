/*
 * Caches bitmaps on disk through DiskCache, with an in-memory list of string pairs beside it.
 * Lookups and removals key on the first 32 characters of the given string, while put keys on
 * IconFont.digest of it and, once stored, passes the key and original string to
 * RecentEntryUpdater. Any code touching entries, here or through the static accessors, should hold
 * mLock as findValue does.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

public class BitmapDiskCache extends DiskCache {
    public int cacheSize = 32;
    public LinkedList<Pair<String, String>> entries = new LinkedList<>();
    public Object mLock = new Object();

    // Static accessors for the lock and the entry list.
    public static Object lockOf(BitmapDiskCache cache) {
        return cache.mLock;
    }

    public static LinkedList entriesOf(BitmapDiskCache cache) {
        return cache.entries;
    }

    public BitmapDiskCache(String name) {
        super(name);
    }

    // Keys are truncated to their first 32 characters.
    @Override
    public Single<Bitmap> get(String str) {
        // str must have at least 32 characters, or substring throws
        // StringIndexOutOfBoundsException.
        return super.get(str.substring(0, 32));
    }

    public Completable remove(String str) {
        String key = str.substring(0, 32);
        // The removal runs only when the returned Completable is subscribed, and then on the io
        // scheduler.
        return Completable.fromAction(new RemoveEntryTask(this, key)).subscribeOn(Schedulers.io());
    }

    public void put(String str, Bitmap bitmap) {
        String key = IconFont.digest(str);
        // Subscribing here starts the store at once, so put returns before the write finishes.
        store(key, bitmap, false).subscribe(new RecentEntryUpdater(this, key, str));
    }

    /**
     * Linear scan for the first pair whose first element equals str; returns its second element,
     * or null if none matches.
     */
    public String findValue(String str) {
        synchronized (this.mLock) {
            Iterator<Pair<String, String>> it = this.entries.iterator();
            while (it.hasNext()) {
                Pair<String, String> next = it.next();
                if (next.first.equals(str)) {
                    return next.second;
                }
            }
            return null;
        }
    }
}
