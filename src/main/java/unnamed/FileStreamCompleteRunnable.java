/*
 * Reports an upload outcome to the page that belongs to the given view. Success calls the
 * confirmed callback. Failure calls the failed callback with -1 and an empty message.
 */
package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

public class FileStreamCompleteRunnable implements Runnable {
    public final PepperObjectView pepperView;
    public final boolean success;

    public FileStreamCompleteRunnable(PepperObjectView pepperView, boolean success) {
        this.pepperView = pepperView;
        this.success = success;
    }

    public void run() {
        if (this.success) {
            PepperObjectView.getPage(pepperView).onFileUploadConfirmedNativeCallback();
        } else {
            PepperObjectView.getPage(pepperView).showUploadFailedNativeCallback(-1, "");
        }
    }
}
