package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Crash reports: the engine's crash reporter writes its dumps (*.dmp) into the folder that
 * install gives it, where they wait for the next start. Sending them is joined with the incognito
 * screen's crash report, not here.
 */
public class CrashReporter {
    public static final class Holder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    public final Reporter reporter = new Reporter();
    public final ReportManager reportManager = new ReportManager();
    public final Tracker tracker = new Tracker();

    public static class Reporter {
        public File directory;

        public void install(Context context, String directory) {
            this.directory = new File(directory);
        }
    }

    public class ReportManager {
        public boolean hasPendingReport(Context context) {
            File[] dumps = reporter.directory == null ? null
                    : reporter.directory.listFiles((dir, name) -> name.endsWith(".dmp"));
            return dumps != null && dumps.length > 0;
        }

        public void preparePendingReport(Context context) {
        }

        public void sendReport(Context context, String email, String comment) {
        }
    }

    // Whether a page load was still under way, kept across a crash.
    public static class Tracker {
        public void setPending(Context context, boolean pending) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("crash_pending", pending).apply();
        }
    }
}
