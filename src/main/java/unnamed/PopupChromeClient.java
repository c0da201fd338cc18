package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient for the popup web view
 */
public class PopupChromeClient extends WebChromeClient {

    public final WebPageView webPageView;

    public PopupChromeClient(WebPageView webPageView) {
        super();
        this.webPageView = webPageView;
    }

    /**
     * Progress is not needed while the popup is open.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress is ignored; the popup stays open until the page closes it
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // The popup view is hidden when the page asks to close its window.
        webPageView.hide();
    }
}
