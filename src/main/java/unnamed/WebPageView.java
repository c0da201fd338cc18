/*
 * Wraps a WebView in a layout that can be shown as a full-screen dialog and closed with the Back
 * key or hide(). The constructor configures the WebView and starts loading the page; show() builds
 * the dialog around this view, and hide() detaches the view, dismisses the dialog and then
 * notifies the listener. The dismissed flag is only read and written through the static helpers.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class WebPageView extends RelativeLayout {
    public static final String LOGTAG = "Mp";
    
    public WebView mWebView;

    public boolean dismissed = false;
    
    public boolean cancelable = true;
    
    public WebPageListener listener = null;

    public Dialog dialog = null;

    public WebPageView(Activity activity, String url, boolean cancelable) {
        super(activity);

        this.cancelable = cancelable;

        mWebView = new WebView(getContext());
        WebSettings settings = mWebView.getSettings();
        // Script runs, but pages cannot open new windows, either automatically or as multiple
        // windows, and cannot read local files.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);

        mWebView.loadUrl(url);

        mWebView.setWebViewClient(new BrowserWebViewClient(this));
        mWebView.setWebChromeClient(new PopupChromeClient(this));
        addView(mWebView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public static boolean isDismissed(WebPageView view) {
        return view.dismissed;
    }

    public static WebPageListener getListener(WebPageView view) {
        return view.listener;
    }
    
    /**
     * Swallows every Back event, down and up, so the host never sees it; the view hides only on
     * release and only when cancelable. Other keys return false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                hide();
            }
            return true;
        }
        return false;
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup)getParent()).removeView(this);
        }

        if (dialog != null) {
            dialog.dismiss();
            // Cleared so a repeated hide does not dismiss the same dialog again.
            dialog = null;
        }

        if (listener != null) {
            listener.onHide();
        }
    }
    
    public void setOnChangedListener(WebPageListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Full-screen themed without a title bar; the dialog is kept so hide() can dismiss it.
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(this);
        dialog.show();
    }

    public static boolean setDismissed(WebPageView view, boolean dismissed) {
        view.dismissed = dismissed;
        return dismissed;
    }

    public interface WebPageListener {
        public void onHide();
        public void onShow();
    }
}
