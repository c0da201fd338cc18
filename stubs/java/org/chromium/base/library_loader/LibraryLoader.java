// Stand-in for Chromium's org.chromium.base.library_loader.LibraryLoader (not served by any
// registry): records, once, that the native library (which the app loads itself with
// System.loadLibrary) is initialized for a process type.
package org.chromium.base.library_loader;

public class LibraryLoader {
    public static final LibraryLoader sInstance = new LibraryLoader();

    public int mProcessType;
    public boolean mInitialized;

    public synchronized void ensureInitialized(int processType) throws ProcessInitException {
        // Loads and throws nothing, unlike Chromium.
        if (mInitialized) return;
        mProcessType = processType;
        mInitialized = true;
    }
}
