/*
 * Treats dismissal of the dialog as a negative answer by passing false to the warning activity's
 * handleResponse, so closing it without a choice still reports a response.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final MediaSessionManager.WarningActivity activity;

    public DismissListener(MediaSessionManager.WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MediaSessionManager.WarningActivity.handleResponse(this.activity, false);
    }
}
