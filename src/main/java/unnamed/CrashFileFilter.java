/*
 * Accepts only file names ending in .dmp or .stacktrace, for listing crash output in a directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    public CrashFileFilter() {
    }

    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".dmp") || name.endsWith(".stacktrace");
    }
}
