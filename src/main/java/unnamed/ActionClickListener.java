package unnamed;

import android.content.DialogInterface;

/**
 * Listener that writes the settings dialog's current result back to it. A click therefore keeps
 * the result the dialog already holds and changes nothing.
 */
public class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * The parent dialog.
     */
    public final SettingsDialog dialog;

    /**
     * Constructs a new ActionClickListener.
     *
     * @param dialog The settings dialog whose result is updated on click.
     */
    public ActionClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick
     * (android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Retrieve the corresponding result code and update the parent dialog.
        SettingsDialog.setResult(this.dialog, SettingsDialog.getResult(this.dialog));
    }
}
