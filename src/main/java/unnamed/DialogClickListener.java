/*
 * Handles a dialog click by applying the settings dialog's pending value to that dialog, whatever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsDialog settingsDialog;

    public DialogClickListener(SettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SettingsDialog.applyValue(settingsDialog, SettingsDialog.getPendingValue(settingsDialog));
    }
}
