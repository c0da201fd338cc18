package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * Dismiss listener of the "not responding" dialog: once one activity's dialog is gone, the
 * manager forgets the pending report and every activity drops its dialog.
 */
public class ServerNotRespondingCallback implements DialogInterface.OnDismissListener {
    public final BrowserLifecycleManager lifecycle;

    public ServerNotRespondingCallback(BrowserLifecycleManager lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The pending state is cleared first; the loop then reaches every activity, including the
        // one whose dialog was just dismissed.
        BrowserLifecycleManager.getLifecycleState(lifecycle).pendingTabChange = false;
        BrowserLifecycleManager.getLifecycleState(lifecycle).pendingDismissListener = null;
        for (PuffinActivity puffinActivity : lifecycle.puffinActivities) {
            puffinActivity.dismissReloadDialog();
        }
    }
}
