package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvoro.crashReport.CranberryCrashHandler;

import java.io.File;

/**
 * Crash reports: the engine's crash reporter writes its dumps (*.dmp) into the folder that
 * install gives it, where they wait for the next start; reportManager sends them.
 */
public class CrashReporter {
    /**
     * INSTANCE is built once, on first use of Holder, without explicit locking.
     */
    public static final class Holder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    public final Reporter reporter = new Reporter();
    public final CranberryCrashHandler reportManager = new CranberryCrashHandler();
    public final Tracker tracker = new Tracker();

    public static class Reporter {
        public File directory;

        public void install(Context context, String directory) {
            // This only records the folder; nothing is created or scanned here.
            this.directory = new File(directory);
        }
    }

    // Whether a page load was still under way, kept across a crash.
    public static class Tracker {
        public void setPending(Context context, boolean pending) {
            // apply() writes to disk asynchronously, so a crash right after may lose the value.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("crash_pending", pending).apply();
        }
    }
}
