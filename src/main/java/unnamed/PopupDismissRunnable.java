/*
 * Dismisses an autofill popup by hiding the native popup through the delegate's page, then
 * removing the delegate's anchor view from its container view.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class PopupDismissRunnable implements Runnable {
    public final PuffinPage.AutofillPopupDelegate delegate;

    public PopupDismissRunnable(PuffinPage.AutofillPopupDelegate delegate, PuffinPage page) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        PuffinPage.AutofillPopupDelegate popupDelegate = delegate;
        // hide the autofill popup
        popupDelegate.page.nativeAutofillPopupHide();

        // remove popup view
        popupDelegate.containerView.removeView(popupDelegate.mAnchorView);
    }
}
