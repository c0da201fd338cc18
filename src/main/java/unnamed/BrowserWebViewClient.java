/*
 * Lets a WebViewClient drive a WebPageView. When a page finishes loading with no error, the view
 * is shown once. A load error hides the view and calls the view's listener. HTTP auth challenges
 * are answered with credentials from the shared proxy list. URLs are handed to external activities
 * as intents when any activity can take them. errorCode links onReceivedError to onPageFinished,
 * and no shown code resets it to 0, so after one error a later finished page does not show the
 * view.
 */
package unnamed;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.util.ArrayList;

public class BrowserWebViewClient extends WebViewClient {
	public final WebPageView webPageView;
	/**
	 * Zero means no load error has been seen; onReceivedError sets it to the WebView error code.
	 */
	public int errorCode;

	public BrowserWebViewClient(WebPageView pageView) {
		this.errorCode = 0;
		this.webPageView = pageView;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (this.errorCode == 0) {
			// The dismissed flag is set before show(), so only the first error-free finish shows
			// the view.
			if (!WebPageView.isDismissed(this.webPageView)) {
				WebPageView.setDismissed(this.webPageView, true);
				this.webPageView.show();
			}
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.errorCode = errorCode;
		if (WebPageView.getListener(this.webPageView) != null) {
			WebPageView.getListener(this.webPageView).onShow();
		}

		this.webPageView.hide();
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		ArrayList proxySettings = LemonUtilities.sProxySettings;

		for (int i = 0; i < proxySettings.size(); ++i) {
			String address = ((ProxySetting) proxySettings.get(i)).mAddress + ":" + ((ProxySetting) proxySettings.get(i)).mPort;
			if (address.equalsIgnoreCase(host)) {
				handler.proceed(((ProxySetting) proxySettings.get(i)).mUsername, ((ProxySetting) proxySettings.get(i)).mPassword);
				break;
			}
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent;
		try {
			// Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed into full intents;
			// an unparsable URL returns false and the WebView loads it itself.
			intent = Intent.parseUri(url, 1);
		} catch (Exception e) {
			return false;
		}

		intent.addCategory("android.intent.category.BROWSABLE");
		// Clearing the component, and the selector from API 15 on, means the intent is resolved
		// only by action, data and the BROWSABLE category.
		intent.setComponent(null);
		if (LemonUtilities.isApiLevelAtLeast(15)) {
			intent.setSelector(null);
		}

		try {
			// Returning true tells the WebView the URL was handled; if no activity can take the
			// intent, the exception leads to false and the WebView loads it normally.
			this.webPageView.getContext().startActivity(intent, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
