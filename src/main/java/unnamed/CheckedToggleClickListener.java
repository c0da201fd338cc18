/*
 * Click handler that passes the checked state of the preference's report-issue check box to that
 * preference's listener through onContinue.
 */
package unnamed;

import android.view.View;

public class CheckedToggleClickListener implements View.OnClickListener {
    public final CrashReportPreference preference;
    public CheckedToggleClickListener(CrashReportPreference crashReportPreference) {
        preference = crashReportPreference;
    }

    @Override
    public void onClick(View v) {
        preference.listener.onContinue(preference.reportIssueCheckBox.isChecked());
    }
}
