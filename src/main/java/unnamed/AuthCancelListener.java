package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * The proxy authentication dialog was cancelled (back, or dismissAuthDialog): the activity forgets
 * it.
 */
public class AuthCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinActivity activity;

    public AuthCancelListener(PuffinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This does the same as the Cancel button, so back and cancel both leave no stored dialog.
        PuffinActivity.setAuthDialog(activity, (AlertDialog) null);
    }
}
