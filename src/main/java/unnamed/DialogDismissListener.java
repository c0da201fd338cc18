/*
 * Handles dismissing a dialog by resetting the lifecycle manager's shared pending-download state
 * and then closing the auth dialog of every tracked activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BrowserLifecycleManager lifecycle;

    public DialogDismissListener(BrowserLifecycleManager lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The flag and the listener are cleared together, so no pending listener stays set after
        // the dismissal.
        BrowserLifecycleManager.getLifecycleState(lifecycle).pendingDownload = false;
        BrowserLifecycleManager.getLifecycleState(lifecycle).pendingDownloadListener = null;

        for (PuffinActivity puffinActivity : lifecycle.puffinActivities) {
            puffinActivity.dismissAuthDialog();
        }

    }
}
