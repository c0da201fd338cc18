package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the "download not supported" dialog: closes it.
 */
public class NotSupportedDialogListener implements DialogInterface.OnClickListener {
    public final DownloadManager manager;

    public NotSupportedDialogListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the whole answer; no download state changes.
        dialog.dismiss();
    }
}
