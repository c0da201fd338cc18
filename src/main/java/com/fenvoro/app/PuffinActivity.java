/*
 * Base activity for the browser screens: it tracks whether it is started, owns the auth and
 * not-responding dialogs, builds pending URL loaders with extra query parameters, and routes links
 * to other apps. onCreate sets browserClient and activityHelper, and onReloadRequested, the load
 * methods, setToolbarShown, onConfigurationChanged and onActivityResult all use them. Each dialog
 * field holds at most one dialog: the show methods do nothing while one exists, and the dismiss
 * methods cancel it and clear the field. Static setters let other classes replace or clear those
 * fields and the pending loader. Subclasses supply the page manager and the per-tab pages.
 */
package com.fenvoro.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import android.view.Window;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

import unnamed.ActivityDialogClickListener;
import unnamed.ActivityHelper;
import unnamed.AuthCancelButtonListener;
import unnamed.AuthCancelListener;
import unnamed.AuthSubmitListener;
import unnamed.DialogCancelListener;
import unnamed.ExternalAppNoListener;
import unnamed.ExternalAppYesListener;
import unnamed.ForceUrlLoadListener;
import com.fenvoro.puffinIncognito.R;
import unnamed.ObjectBinder;
import unnamed.PageManager;
import unnamed.PermissionRequester;
import unnamed.ReloadClickListener;
import unnamed.UrlLoadListener;
import unnamed.WebPageView;
import unnamed.WindowController;

public abstract class PuffinActivity extends FragmentActivity implements WindowController.Listener {
    public static final String LOGTAG = PuffinActivity.class.getName();

    /**
     * Non-null while a URL load is in progress; both load methods return early while it is set, so
     * only one loader exists at a time.
     */
    public WebPageView pendingLoader;

    public AlertDialog authDialog;
    public AlertDialog reloadDialog;
    public WindowController windowController;
    public ActivityHelper activityHelper;
    public BrowserClient browserClient;
    /**
     * True between onStart and onStop, and read through isStarted.
     */
    public boolean started = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onReloadRequested() {
        browserClient.resetMediaSession();
    }

    /**
     * Created lazily on first call with this activity as its listener; every later call returns
     * the same instance.
     */
    public WindowController getWindowController() {
        if (this.windowController == null) {
            this.windowController = new WindowController(getWindow(), this);
        }
        return this.windowController;
    }

    public ActivityHelper getActivityHelper() {
        return this.activityHelper;
    }

    public abstract PageManager getPageManager();

    public abstract PuffinPage getPage(int tabId);

    public boolean isFullscreen2() {
        return false;
    }

    public void setToolbarShown(boolean show2) {
        this.activityHelper.setToolbarShown(show2);
    }

    /**
     * Static setter that returns the value it stored, so a caller can assign it and use the result
     * in one expression.
     */
    public static WebPageView setPendingLoader(PuffinActivity activity, WebPageView pendingLoader) {
        activity.pendingLoader = pendingLoader;
        return pendingLoader;
    }

    public void loadPuffinUrl(final String clientType, String baseUrl) {
        // A request made while another loader is pending is dropped, not queued.
        if (this.pendingLoader != null) {
            return;
        }

        baseUrl = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("clientType", BrowserClient.gct())
                .appendQueryParameter("puffinId", browserClient.queryPuffinInfo())
                .appendQueryParameter("force", "0")
                .toString();

        this.pendingLoader = new WebPageView(this, baseUrl, true);
        this.pendingLoader.setOnChangedListener(new UrlLoadListener(this, clientType));
    }

    /**
     * Works like loadPuffinUrl but sends force=1, passes false to WebPageView and reports through
     * ForceUrlLoadListener.
     */
    public void forceLoadPuffinUrl(final String clientType, String baseUrl) {
        if (this.pendingLoader != null) {
            return;
        }

        baseUrl = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("clientType", BrowserClient.gct())
                .appendQueryParameter("puffinId", browserClient.queryPuffinInfo())
                .appendQueryParameter("force", "1")
                .toString();

        this.pendingLoader = new WebPageView(this, baseUrl, false);
        this.pendingLoader.setOnChangedListener(new ForceUrlLoadListener(this, clientType));
    }

    public void handleExternalUrl(PuffinPage puffinPage, String url) {
        // The blank literal and the app's own scheme prefix are not handed to other apps; only
        // other URLs continue.
        if (!(url.equals("about:blank;") || url.startsWith("fenvoro://"))) {
            try {
                // A malformed url makes Intent.parseUri throw URISyntaxException, which the catch
                // below absorbs, so nothing opens.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // With the browsable category added and the explicit component cleared on the
                // intent and its selector, resolution goes through intent filters of browsable
                // activities only, never through a component named in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
                if (intent.resolveActivity(getPackageManager()) == null) {
                    if (!loadFallbackUrl(puffinPage, intent)) {
                        String packagePath = intent.getPackage();
                        if (packagePath != null && !packagePath.equals("")) {
                            handleExternalUrl(puffinPage, "market://details?id=" + packagePath);
                        }
                    }
                } else {
                    // An app can handle the link, so the user confirms first; both listeners
                    // receive the page and the intent.
                    new AlertDialog.Builder(this).setTitle(R.string.confirm_exit_puffin).setMessage(R.string.confirm_open_external).setNegativeButton(R.string.alert_dialog_no, new ExternalAppNoListener(this, puffinPage, intent)).setPositiveButton(R.string.alert_dialog_yes, new ExternalAppYesListener(this, intent, puffinPage)).show();
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean loadFallbackUrlFor(PuffinActivity activity, PuffinPage puffinPage, Intent intent) {
        return activity.loadFallbackUrl(puffinPage, intent);
    }

    /**
     * Returns false for a missing or empty extra; otherwise loads the fallback into the same page
     * and returns true.
     */
    public final boolean loadFallbackUrl(PuffinPage puffinPage, Intent intent) {
        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
        if (fallbackUrl == null || fallbackUrl.equals("")) {
            return false;
        }
        puffinPage.loadUrl(fallbackUrl);
        return true;
    }

    public void showAuthDialog(final int tabId, final String host, final int port, String realm, DialogInterface.OnDismissListener onDismissListener) {
        // While a dialog is showing, a new request is ignored, including its dismiss listener.
        if (this.authDialog == null) {
            // For host "example.com" and port 8080, the title shows "example.com:8080" followed by
            // the realm.
            final String hostAndPort = host + ":" + port;
            String title = String.format(getString(R.string.auth_request), hostAndPort, realm);
            View content = getLayoutInflater().inflate(R.layout.auth_request_prompt, null);
            TextView authMessage = (TextView) content.findViewById(R.id.auth_message);
            final EditText authUsername = (EditText) content.findViewById(R.id.auth_username);
            final EditText authPassword = (EditText) content.findViewById(R.id.auth_password);
            authMessage.setText(title);
            // The submit listener receives the tab id and both input fields, so it reads the
            // credentials when OK is pressed, not now.
            this.authDialog = new AlertDialog.Builder(this).setView(content).setPositiveButton(R.string.alert_dialog_ok, new AuthSubmitListener(this, host, port, authUsername, authPassword, tabId)).setNegativeButton(R.string.alert_dialog_cancel, new AuthCancelButtonListener(this)).setOnCancelListener(new AuthCancelListener(this)).show();
            // The dismiss listener is attached after show(); if it is null, no dismiss listener is
            // set.
            if (onDismissListener != null) {
                this.authDialog.setOnDismissListener(onDismissListener);
            }
        }
    }

    public void dismissAuthDialog() {
        if (this.authDialog != null) {
            // cancel() rather than dismiss() runs the dialog's OnCancelListener; clearing the
            // field then lets the next showAuthDialog build a fresh dialog.
            this.authDialog.cancel();
            this.authDialog = null;
        }
    }

    public static AlertDialog setAuthDialog(PuffinActivity activity, AlertDialog authDialog2) {
        activity.authDialog = authDialog2;
        return authDialog2;
    }

    public void showNotRespondingDialog(final boolean showFlashButton, DialogInterface.OnDismissListener outerDismissListener) {
        if (this.reloadDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // showFlashButton selects both the title and the positive button text, and the same
            // flag goes to all three listeners.
            builder.setTitle(showFlashButton ? R.string.flash_not_responding : R.string.webpage_not_responding).setPositiveButton(showFlashButton ? R.string.reload_the_page : R.string.reconnect, new ReloadClickListener(this, showFlashButton)).setNegativeButton(R.string.dialog_wait, new ActivityDialogClickListener(this, showFlashButton)).setOnCancelListener(new DialogCancelListener(this, showFlashButton));
            this.reloadDialog = builder.show();
            if (outerDismissListener != null) {
                this.reloadDialog.setOnDismissListener(outerDismissListener);
            }
        }
    }

    public void dismissReloadDialog() {
        if (this.reloadDialog != null) {
            // As with the auth dialog, the cancel listener runs and the field is cleared for the
            // next show.
            this.reloadDialog.cancel();
            this.reloadDialog = null;
        }
    }

    public static AlertDialog setReloadDialog(PuffinActivity activity, AlertDialog reloadDialog2) {
        activity.reloadDialog = reloadDialog2;
        return reloadDialog2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate; it must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // browserClient is copied from the shared instance here; later callbacks dereference it
        // without a null check.
        this.browserClient = BrowserClient.sInstance;
        this.activityHelper = new ActivityHelper(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as a rotation, the current default display is passed
        // to the client.
        this.browserClient.onDisplayRotated(getWindowManager().getDefaultDisplay());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObjectBinder.release(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 2, 6 and 8 go to ActivityHelper. resultCode -1 is Activity.RESULT_OK,
        // so for example a RESULT_CANCELED (0) result arrives as false.
        if (requestCode == 2 || requestCode == 6 || requestCode == 8) {
            this.activityHelper.handleActivityResult(this, requestCode, resultCode == -1, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to PermissionRequester; super is not called.
        PermissionRequester.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }
}
