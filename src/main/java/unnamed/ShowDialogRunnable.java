/*
 * Builds and shows an alert dialog with a fixed title and message when run, taking its Context
 * from the page held by the given ShareImageTask.
 */
package unnamed;

import android.app.AlertDialog;
import com.fenvoro.lemonade.PuffinPage;

public class ShowDialogRunnable implements Runnable {
    public final ShareImageTask shareImageTask;
    public final String title;
    public final String message;

    public ShowDialogRunnable(ShareImageTask shareImageTask, String title, String message) {
        this.shareImageTask = shareImageTask;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Nothing is built until run is called; the OK button has no listener, so pressing it only
        // dismisses the dialog.
        new AlertDialog.Builder(PuffinPage.getContext(shareImageTask.page))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringResources.alert_dialog_ok, null)
                .show();
    }
}
