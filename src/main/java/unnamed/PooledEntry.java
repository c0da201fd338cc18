/*
 * Recycles `PooledEntry` objects, each holding a payload, a `PostTarget` and a `next` link,
 * through a shared list guarded by a lock on that list. `obtain` reuses the most recently released
 * entry or else allocates a new one. `release` clears all three fields before pooling the entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledEntry {
    // Recycled entries, capped at 10000.
    public static final List<PooledEntry> POOL = new ArrayList<>();
    public PooledEntry next;
    public Object payload;
    public PostTarget target;

    public PooledEntry(Object payload, PostTarget target) {
        this.payload = payload;
        this.target = target;
    }

    /**
     * An entry must not be used after release, nor released twice, or two later `obtain` calls
     * could return the same object.
     */
    public static void release(PooledEntry pooledEntry) {
        pooledEntry.payload = null;
        pooledEntry.target = null;
        pooledEntry.next = null;
        synchronized (POOL) {
            if (POOL.size() < 10000) {
                POOL.add(pooledEntry);
            }
        }
    }

    public static PooledEntry obtain(PostTarget target, Object payload) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                PooledEntry pooledEntry = POOL.remove(size - 1);
                pooledEntry.payload = payload;
                pooledEntry.target = target;
                pooledEntry.next = null;
                return pooledEntry;
            }
        }
        return new PooledEntry(payload, target);
    }
}
