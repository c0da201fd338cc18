package unnamed;

import java.io.File;

import rx.functions.Action0;

/**
 * Deletes the file kept under one key of a disk cache.
 */
public class RemoveEntryTask implements Action0 {
    public final DiskCache cache;
    public final String key;

    public RemoveEntryTask(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void call() {
        // The result of delete is ignored, so a missing file or a failed delete goes unreported.
        new File(cache.cacheDir, key).delete();
    }
}
