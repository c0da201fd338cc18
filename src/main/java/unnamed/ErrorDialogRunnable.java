/*
 * Shows an alert titled with a download entry's filename, holding the given message and one OK
 * button that only closes it; as a dialog it must run on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public class ErrorDialogRunnable implements Runnable {
  public final Activity activity;
  public final DownloadEntry2 entry;
  public final String message;

  public ErrorDialogRunnable(DownloadController3 controller, Activity activity, DownloadEntry2 entry, String message) {
    this.activity = activity;
    this.entry = entry;
    this.message = message;
  }

  @Override
  public void run() {
    new AlertDialog.Builder(this.activity).setTitle(this.entry.filename).setMessage(this.message).setPositiveButton(StringResources.alert_dialog_ok, null).show();
  }
}
