package unnamed;

import android.app.AlertDialog;

/**
 * Shows a one-button dialog with the given title and message over the task's activity.
 */
public class ErrorAlertRunnable implements Runnable {
    public final DownloadTask2 task;
    public final String title;
    public final String message;

    public ErrorAlertRunnable(DownloadTask2 task, String title, String message) {
        this.task = task;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Builds a dialog, so it must run on the main thread. The null listener means OK only
        // dismisses.
        new AlertDialog.Builder(task.activity).setTitle(title).setMessage(message)
                .setPositiveButton(StringRes.alert_dialog_ok, null).show();
    }
}
