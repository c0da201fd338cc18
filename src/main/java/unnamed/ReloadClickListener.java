package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * "Reload the page" / "Reconnect" of the not-responding dialog: unlike Wait (which answers true),
 * the client is told not to wait.
 */
public class ReloadClickListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final boolean flash;

    public ReloadClickListener(PuffinActivity activity, boolean flash) {
        this.activity = activity;
        this.flash = flash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's reference to this dialog is cleared before the server is told.
        PuffinActivity.setReloadDialog(activity, (AlertDialog) null);
        // false tells the client not to wait; flash is passed through unchanged.
        activity.browserClient.reportServerNotResponding(flash, false);
    }
}
