package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoro.app.PuffinActivity;

/**
 * Clears the activity's stored reload dialog before reporting, so the activity no longer holds a
 * dialog that is being dismissed.
 */
public class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity that shows the dialog.
     */
    public final PuffinActivity activity;

    /**
     * The value passed to the browser client on click.
     */
    public final boolean enabled;

    /**
     * Constructs a new ActivityDialogClickListener.
     *
     * @param activity The activity to update.
     * @param enabled  The value passed to the browser client on click.
     */
    public ActivityDialogClickListener(PuffinActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Note that we have dismissed the current dialog box.
        PuffinActivity.setReloadDialog(activity, (AlertDialog) null);

        // Passes the value fixed at construction. The second argument is always true here.
        activity.browserClient.reportServerNotResponding(enabled, true);
    }

}
