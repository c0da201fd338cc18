package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Readies a start page's view for the page host: the view keeps the cookies that the host's page
 * and its frames set.
 */
public class WebViewHelper {
    public static void prepare(WebView view, String host) {
        // Third-party cookies are accepted for this view, so frames from other hosts keep theirs.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
    }
}
