package unnamed;

import android.app.AlertDialog;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinIncognito.R;

/**
 * Follows the required-upgrade page: when the page cannot load, a dialog that cannot be cancelled
 * says the upgrade is required, and its button closes the screen.
 */
public class ForceUrlLoadListener implements WebPageView.WebPageListener {
    public final PuffinActivity activity;
    public final String version;

    public ForceUrlLoadListener(PuffinActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onHide() {
        // Once the page is hidden, the pending loader is cleared.
        PuffinActivity.setPendingLoader(activity, null);
    }

    @Override
    public void onShow() {
        // Back cannot dismiss the dialog; OK is the only way out, and it closes the screen.
        new AlertDialog.Builder(activity).setTitle(R.string.requireUpgrade_dialog_title).setMessage(R.string.requireUpgrade_dialog_body).setCancelable(false).setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> activity.finish()).show();
    }
}
