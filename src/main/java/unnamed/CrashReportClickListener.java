/*
 * Saves the crash-report checkbox state of a CrashReportPreference to the default
 * SharedPreferences under PAGE_CRASH_REPORT_ISSUE on each click.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public class CrashReportClickListener implements View.OnClickListener {
    public final CrashReportPreference preference;

    public CrashReportClickListener(CrashReportPreference preferences) {
        this.preference = preferences;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.preference.mContext).edit();
        editor.putBoolean("PAGE_CRASH_REPORT_ISSUE", this.preference.reportIssueCheckBox.isChecked());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
