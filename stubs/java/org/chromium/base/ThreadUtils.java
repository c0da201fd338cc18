// Stand-in for Chromium's org.chromium.base.ThreadUtils (not served by any registry): runs work on
// the main (UI) thread through a Handler on the main looper.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static Handler sUiThreadHandler;

    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) sUiThreadHandler = new Handler(Looper.getMainLooper());
        return sUiThreadHandler;
    }

    public static boolean runningOnUiThread() {
        // Main looper only here; Chromium lets another UI thread be set.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task now when on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (runningOnUiThread()) {
            r.run();
        } else {
            getUiThreadHandler().post(r);
        }
    }

    public static void postOnUiThread(Runnable r) {
        getUiThreadHandler().post(r);
    }

    public static void assertOnUiThread() {
        assert runningOnUiThread() : "Must be called on the UI thread";
    }
}
