/*
 * Forwards cancellation of the media session warning dialog to the stored WarningActivity by
 * calling handleResponse with false. The answer is the same however the dialog was cancelled,
 * since the dialog argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Calls handleChoice with false when the warning dialog is cancelled.
 */
public class WarningCancelListener implements DialogInterface.OnCancelListener {

    public final MediaSessionManager.WarningActivity warningActivity;

    public WarningCancelListener(MediaSessionManager.WarningActivity warningActivity) {
        this.warningActivity = warningActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MediaSessionManager.WarningActivity.handleResponse(warningActivity, false);
    }
}
