/*
 * Passes a "yes" from the dialog's positive button to the warning activity's static response
 * handler; the dialog and the button index are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Answers the data usage warning with yes.
 */
public class PositiveListener implements DialogInterface.OnClickListener {
    public final MediaSessionManager.WarningActivity activity;

    public PositiveListener(MediaSessionManager.WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // True marks the answer as yes; NegativeListener passes false to the same handler.
        MediaSessionManager.WarningActivity.handleResponse(activity, true);
    }
}
