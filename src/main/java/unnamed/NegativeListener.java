/*
 * Passes a "no" from the dialog's negative button to the warning activity's static response
 * handler; the dialog and the button index are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Answers the data usage warning with no.
 */
public class NegativeListener implements DialogInterface.OnClickListener {
    public final MediaSessionManager.WarningActivity activity;

    public NegativeListener(MediaSessionManager.WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // False marks the answer as no; PositiveListener passes true to the same handler.
        MediaSessionManager.WarningActivity.handleResponse(activity, false);
    }
}
