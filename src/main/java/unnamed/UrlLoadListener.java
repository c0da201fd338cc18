package unnamed;

import android.app.AlertDialog;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinIncognito.R;

/**
 * Follows the suggested-upgrade page: when the page cannot load, a plain dialog suggests the
 * upgrade instead; once the page is gone, another upgrade page may be shown.
 */
public class UrlLoadListener implements WebPageView.WebPageListener {
    public final PuffinActivity activity;
    public final String version;

    public UrlLoadListener(PuffinActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onHide() {
        // Clears the pending loader so another upgrade page may be shown.
        PuffinActivity.setPendingLoader(activity, null);
    }

    @Override
    public void onShow() {
        // OK only closes the dialog; it suggests the upgrade in place of the page that could not
        // load.
        new AlertDialog.Builder(activity).setTitle(R.string.suggestUpgrade_dialog_title).setMessage(R.string.suggestUpgrade_dialog_body).setPositiveButton(R.string.alert_dialog_ok, null).show();
    }
}
