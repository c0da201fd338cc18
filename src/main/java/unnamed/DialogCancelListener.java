/*
 * Handles cancelling a dialog by clearing the activity's stored reload dialog and then reporting
 * to its browser client that the server is not responding.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final PuffinActivity activity;
    public final boolean keepDialog;

    public DialogCancelListener(PuffinActivity activity, boolean keepDialog) {
        this.activity = activity;
        this.keepDialog = keepDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // The reference is cleared before the report call, so that call never sees the cancelled
        // dialog.
        PuffinActivity.setReloadDialog(this.activity, (AlertDialog) null);

        // Passes the constructor's flag through unchanged, with true as the second argument.
        this.activity.browserClient.reportServerNotResponding(keepDialog, true);

    }
}
