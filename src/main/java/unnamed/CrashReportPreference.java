/*
 * Builds a crash notice from the page_crash layout, showing the message for a CrashReason, a
 * report-issue checkbox and continue and close buttons. The checkbox starts from the
 * "PAGE_CRASH_REPORT_ISSUE" default shared preference, or true if it is unset. Close calls
 * listener.onClose with the checkbox state read at click time. Continue and checkbox clicks go to
 * helper listener classes, each given this view.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CrashReportPreference extends FrameLayout {
    public Button closeButton;
    public Context mContext;
    public CrashListener listener;
    public TextView mMsg;
    public Button continueButton;
    public CheckBox reportIssueCheckBox;

    public interface CrashListener {
        void onContinue(boolean reportIssue);

        void onClose(boolean reportIssue);
    }

    /**
     * Each reason carries the string resource id shown as the crash message; None carries 0.
     */
    public enum CrashReason {
        None(0),
        BrowserCrashed(StringRes.page_crash_msg_browser_crashed),
        FlashCrashed(StringRes.page_crash_msg_flash_crashed),
        MemoryLimitExceed(StringRes.page_crash_msg_memory_limit_exceed);
        
        public final int messageRes;

        CrashReason(int i) {
            this.messageRes = i;
        }
    }

    public CrashReportPreference(Context context, CrashReason crashReason, CrashListener crashListener) {
        super(context);
        this.mContext = context;
        this.listener = crashListener;
        LayoutInflater.from(context).inflate(LayoutResources.page_crash, this);
        // These lookups depend on the inflate above having added the layout's children to this
        // view.
        this.mMsg = (TextView) findViewById(ResourceIds2.msg);
        this.reportIssueCheckBox = (CheckBox) findViewById(ResourceIds2.checkbox_report_issue);
        this.continueButton = (Button) findViewById(ResourceIds2.btn_continue);
        this.closeButton = (Button) findViewById(ResourceIds2.btn_close);
        this.mMsg.setText(crashReason.messageRes);
        this.reportIssueCheckBox.setChecked(PreferenceManager.getDefaultSharedPreferences(this.mContext).getBoolean("PAGE_CRASH_REPORT_ISSUE", true));
        this.continueButton.setOnClickListener(new CheckedToggleClickListener(this));
        // The checkbox is read when the click happens, so a user's toggle after setup is what gets
        // reported.
        this.closeButton.setOnClickListener(v -> this.listener.onClose(this.reportIssueCheckBox.isChecked()));
        this.reportIssueCheckBox.setOnClickListener(new CrashReportClickListener(this));
    }
}
