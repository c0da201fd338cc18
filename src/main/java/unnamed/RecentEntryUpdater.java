/*
 * Records that a URL key was just used, in the cache's recency list, under the cache lock. It
 * evicts the oldest entry when the list is full. The stored value of an evicted entry is then
 * passed to the cache's asynchronous remove, outside the lock.
 */
package unnamed;

import android.util.Pair;

import rx.functions.Action0;

// Moves the key to the front with a fresh timestamped value; when the list is full, the last entry is evicted.
public class RecentEntryUpdater implements Action0 {
    public final BitmapDiskCache cache;
    public final String sessionPrefix;
    public final String urlKey;

    public RecentEntryUpdater(BitmapDiskCache cache, String sessionPrefix, String urlKey) {
        this.cache = cache;
        this.sessionPrefix = sessionPrefix;
        this.urlKey = urlKey;
    }

    @Override
    public void call() {
        // Whole seconds, so with prefix "s" and time 12345 the stored value is "s_12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.sessionPrefix);
        stringBuilder.append("_");
        stringBuilder.append(timestamp);
        String entryValue = stringBuilder.toString();
        String evictedValue = null;
        // The same lock guards every read and change of the entry list here, so the search and the
        // reorder happen as one step.
        synchronized (BitmapDiskCache.lockOf(this.cache)) {
            int i = -1;
            for (int i2 = 0; i2 < BitmapDiskCache.entriesOf(this.cache).size(); i2++) {
                if (((String) ((Pair) BitmapDiskCache.entriesOf(this.cache).get(i2)).first).equals(this.urlKey)) {
                    i = i2;
                    break;
                }
            }
            // An existing key never triggers eviction; it only moves to the front with a new
            // value.
            if (i >= 0) {
                BitmapDiskCache.entriesOf(this.cache).remove(i);
                BitmapDiskCache.entriesOf(this.cache).offerFirst(Pair.create(this.urlKey, entryValue));
            } else if (BitmapDiskCache.entriesOf(this.cache).size() >= this.cache.cacheSize) {
                Pair pair = (Pair) BitmapDiskCache.entriesOf(this.cache).removeLast();
                evictedValue = (String) pair.second;
                BitmapDiskCache.entriesOf(this.cache).offerFirst(Pair.create(this.urlKey, entryValue));
            } else {
                BitmapDiskCache.entriesOf(this.cache).offerFirst(Pair.create(this.urlKey, entryValue));
            }
        }
        // The remove runs after the lock is released, and subscribe() is what starts it.
        if (evictedValue != null) {
            this.cache.remove(evictedValue).subscribe();
        }
    }
}
