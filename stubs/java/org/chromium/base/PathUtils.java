// Stand-in for Chromium's org.chromium.base.PathUtils (not served by any registry): the engine's
// private data directories, resolved once in the background under the suffix that the app sets.
package org.chromium.base;

import android.content.Context;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PathUtils {
    public static final AtomicBoolean sInitializationStarted = new AtomicBoolean();
    public static String sDataDirectorySuffix;
    public static String sCacheSubDirectory;
    public static FutureTask<String[]> sDirPathFetchTask;

    /** Makes the data, database and cache directories and returns their paths in that order. */
    public static String[] setPrivateDataDirectorySuffixInternal() {
        Context context = ContextUtils.sApplicationContext;
        File data = context.getDir(sDataDirectorySuffix, Context.MODE_PRIVATE);
        File database = context.getDatabasePath("foo").getParentFile();
        File cache = context.getCacheDir();
        if (sCacheSubDirectory != null) {
            cache = new File(cache, sCacheSubDirectory);
            cache.mkdirs();
        }
        return new String[] {data.getPath(), database.getPath(), cache.getPath()};
    }
}
