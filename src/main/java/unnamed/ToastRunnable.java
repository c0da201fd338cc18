/*
 * Shows a short toast of the stored message with the controller's context when run; Toast needs a
 * Looper thread, normally the main one.
 */
package unnamed;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final DownloadController3 controller;
    public final String message;


    public ToastRunnable(DownloadController3 controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(controller.mContext, message, Toast.LENGTH_SHORT).show();
    }
}
