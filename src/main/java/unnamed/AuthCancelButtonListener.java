package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * Cancel of the proxy authentication dialog: the activity forgets the dialog, so the next request
 * can show a new one.
 */
public class AuthCancelButtonListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;

    public AuthCancelButtonListener(PuffinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the stored dialog lets the next authentication request show a new one. No
        // credentials are saved here.
        PuffinActivity.setAuthDialog(activity, (AlertDialog) null);
    }
}
