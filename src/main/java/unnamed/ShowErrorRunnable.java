/*
 * Shows the message as a short toast through LemonUtilities' application context. The
 * DownloadController2 argument is not stored.
 */
package unnamed;

import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;

public class ShowErrorRunnable implements Runnable {
    public final String message;

    public ShowErrorRunnable(DownloadController2 aThis, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(LemonUtilities.sApplicationContext, message, Toast.LENGTH_SHORT).show();
    }
}
