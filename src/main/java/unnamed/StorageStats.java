/*
 * update() reads the free and total space of the volume that holds the app's data directory (the
 * parent of the files directory) and walks that directory recursively to sum its size. The results
 * stay in the shared instance's fields until the next update.
 */
package unnamed;

import android.os.StatFs;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;

/**
 * Space on the app's data storage: free and total bytes, and the bytes the app's own files take.
 */
public class StorageStats {
    public static final StorageStats INSTANCE = new StorageStats();

    public long availableBytes;
    public long totalBytes;
    public long appUsageBytes;

    public static StorageStats get() {
        return INSTANCE;
    }

    public synchronized void update() {
        File dataDir = LemonUtilities.sApplicationContext.getFilesDir().getParentFile();
        StatFs stat = new StatFs(dataDir.getPath());
        availableBytes = stat.getAvailableBytes();
        totalBytes = stat.getTotalBytes();
        appUsageBytes = sizeOf(dataDir);
    }

    /**
     * Anything listFiles cannot list, such as a plain file or an unreadable directory, counts by
     * its own length. A directory holding files of 10 and 20 bytes sums to 30.
     */
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
