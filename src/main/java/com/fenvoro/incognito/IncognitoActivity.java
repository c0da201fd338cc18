/*
 * Runs a private browsing session in one activity that hosts tabs through TabManager, stacks each
 * tab's content view in a page holder, and shows connection problems reported by BrowserClient as
 * an overlay. onCreate blocks screenshots unless the intent opts out, builds the tab manager and
 * keyboard tracker, sends any pending crash report, handles the launch intent, opens the client's
 * initial tabs or a blank tab, and registers for screen on/off broadcasts. onStop pauses all pages
 * and records the time, and onStart wipes every tab and the client's stored data when the app
 * stayed stopped for ten minutes or more. A floating control button opens a menu dialog; the
 * activity locks phones to portrait while the menu is up, and onDismiss releases the lock and
 * shows a short toast. Keyboard shortcuts decoded by IconFont drive navigation and tab switching,
 * and a toast shows the active page's host.
 */
package com.fenvoro.incognito;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import unnamed.IncognitoActivityRunnable;
import unnamed.PageManager;
import unnamed.BlankTabView;
import unnamed.ToastViewController;
import unnamed.ActiveTabChangedEvent;
import unnamed.RefreshHost;
import unnamed.CrashReporter;
import unnamed.IconFont;
import unnamed.PageDialogFactory;
import android.app.AlertDialog;
import unnamed.KeyboardStateTracker;
import unnamed.ObjectBinder;
import unnamed.ContentOverlayView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PageInfo2;
import unnamed.BrowserPageUIEvent;
import unnamed.TabHost;
import unnamed.PuffinStatusView;
import unnamed.FullscreenRunnable;
import unnamed.IncognitoScreenReceiver;

/**
 * The activity is its own tab host, page manager and listener for connection, page, fullscreen,
 * download, click, blank-tab, dialog-dismiss and tab events, so TabManager and every attached
 * PuffinPage call back into this one instance.
 */
public class IncognitoActivity extends PuffinActivity implements
        BrowserClient.ConnectionListener, TabHost, PageManager,
        PuffinPage.FullscreenListener, PuffinPage.DownloadListener, PuffinPage.PageListener,
        View.OnClickListener, BlankTabView.Listener, DialogInterface.OnDismissListener,
        Tab.TabObserver {

    /**
     * Created in onCreate before the layout, handleIntent and the initial tabs, which all read it;
     * callbacks below assume it is non-null.
     */
    public TabManager tabManager;

    /**
     * Created by the first addPage call and shared by every page attached afterwards.
     */
    public ContentOverlayView mContainerView;
    public ControlButton controlButton;
    /**
     * Dialog factory created lazily in addPage and handed to every page.
     */
    public PuffinPage.DialogFactory pageEventListener;

    public View mRootView;
    public ViewGroup mNoConnectionViewHolder;

    /**
     * Non-null only while the menu is showing: showMenu refuses a second menu, removePage answers
     * from it, handleIntent dismisses it, and onDismiss clears it.
     */
    public RefreshHost menuDialog;

    /**
     * Current error overlay inside mNoConnectionViewHolder, or null while no error is shown; only
     * updateNoConnectionView creates or removes it.
     */
    public PuffinStatusView noConnectionView;

    public ObjectBinder appState;

    public ToastViewController toaster;
    public TextView toastView;

    /**
     * Several interface methods below (setFullscreen, isVisible, isReady, setSize) forward to this
     * tracker rather than to a page.
     */
    public KeyboardStateTracker pageController;

    public Handler mHandler;

    /**
     * Half of the shorter screen side and three quarters of that, both computed once in onCreate
     * and returned by the size getters.
     */
    public int screenHalfSize;
    public int threeQuarterSize;

    // time of the last onStop, 0 while started
    public long stopTime;
    /**
     * Written and read only through the static setScreenOffTime and getScreenOffTime accessors.
     */
    public long screenOffTime;
    /**
     * Set by the first back press on a tab with no history and no popup origin; a second press
     * while it is still true moves the task to the background.
     */
    public boolean backPressedOnce;

    /**
     * Most recent download alert; handleIntent dismisses it if still showing and clears it before
     * opening a new URL.
     */
    public Dialog dialog;

    /**
     * Registered for screen on and off broadcasts at the end of onCreate and unregistered in
     * onDestroy, so those two calls must stay paired.
     */
    public BroadcastReceiver screenReceiver = new IncognitoScreenReceiver(this);

    /**
     * Posted with a 2000 ms delay by onEnterFullscreen, which removes any earlier copy first so at
     * most one stays pending.
     */
    public Runnable hideToastRunnable = new FullscreenRunnable(this);

    /**
     * Set once the connection state reaches 2 and never cleared in this class; it selects the
     * reconnecting variant of error 4 and the compact error view.
     */
    public boolean slowReconnecting;
    /**
     * Set by error code 5 and cleared by code 0; while set, each page UI event shows the
     * unstable-network error.
     */
    public boolean networkUnstable;

    /**
     * Stores the value and returns it, so a caller can assign and use it in one expression.
     */
    public static long setScreenOffTime(IncognitoActivity activity, long screenOffTime) {
        activity.screenOffTime = screenOffTime;
        return screenOffTime;
    }

    public static KeyboardStateTracker getKeyboardStateTracker(IncognitoActivity activity) {
        return activity.pageController;
    }

    public static long getScreenOffTime(IncognitoActivity activity) {
        return activity.screenOffTime;
    }

    public static TabManager getTabManager(IncognitoActivity activity) {
        return activity.tabManager;
    }

    /**
     * Stores the flag and returns it, like setScreenOffTime.
     */
    public static boolean setBackPressedOnce(IncognitoActivity activity, boolean backPressedOnce) {
        activity.backPressedOnce = backPressedOnce;
        return backPressedOnce;
    }

    /**
     * Only a PuffinPage can be fullscreen; any other active content, or none, counts as not
     * fullscreen.
     */
    public static boolean isActivePageFullscreen(IncognitoActivity activity) {
        PageInfo2 content = activity.tabManager.getActiveContent();
        PuffinPage page;
        if (content instanceof PuffinPage) {
            page = (PuffinPage) content;
        } else {
            page = null;
        }
        return page != null && page.isFullscreen();
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void setFullscreen(boolean showed) {
        // The flag is passed to the keyboard tracker as its shown state.
        pageController.setKeyboardShow(showed);
    }

    @Override
    public boolean isVisible() {
        return pageController.keyboardShowed;
    }

    @Override
    public int getScreenHalfSize() {
        return screenHalfSize;
    }

    @Override
    public int getThreeQuarterSize() {
        return threeQuarterSize;
    }

    @Override
    public boolean isReady() {
        // Tells the keyboard tracker the keyboard is hidden as a side effect, then always answers
        // false.
        pageController.onKeyboardHidden();
        return false;
    }

    @Override
    public void onUrlChanged(Tab tab) {
        // Only the active tab has this activity as observer (see onEvent), so background tabs
        // raise no toast; without force the toast reappears only when the host text differs.
        showHostToast(tab.getUrl(), false);
    }

    @Override
    public void onTitleChanged(Tab tab) {
    }

    // The screen shows no sign of a camera or microphone in use.
    @Override
    public void onMediaDeviceStarted(PuffinPage page, String device) {
    }

    @Override
    public void onMediaDeviceUpdated(PuffinPage page, String device) {
    }

    // Connected (again): an error view goes away.
    @Override
    public void onConnected() {
        updateNoConnectionView(PuffinStatusView.ErrorType.PuffinStatusViewErrorNone);
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // Only state 2 is acted on; it latches slowReconnecting for later error reports and error
        // view creation.
        if (state == 2) {
            slowReconnecting = true;
        }
    }

    @Override
    public void onReportConnectionError(int errorCode) {
        // Codes map to a status type: 0 clears the unstable flag and removes the view, 1 and 3
        // show no network, 2 needs Wi-Fi login, 4 slow (re)connecting, 5 sets the unstable flag
        // and also removes the view, 7 to 12 no RBS connection; 6 and unlisted codes return early
        // and leave the view as it is.
        PuffinStatusView.ErrorType errorEnum = PuffinStatusView.ErrorType.PuffinStatusViewErrorNone;
        switch(errorCode) {
            case 0:
                networkUnstable = false;
                break;
            case 1:
            case 3:
                errorEnum = PuffinStatusView.ErrorType.PuffinStatusViewErrorNoNetwork;
                break;
            case 2:
                errorEnum = PuffinStatusView.ErrorType.PuffinStatusViewErrorNeedWifiLogin;
                break;
            case 4:
                errorEnum = slowReconnecting
                        ? PuffinStatusView.ErrorType.PuffinStatusViewErrorSlowReconnecting
                        : PuffinStatusView.ErrorType.PuffinStatusViewErrorSlowConnecting;
                break;
            case 5:
                networkUnstable = true;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                errorEnum = PuffinStatusView.ErrorType.PuffinStatusViewErrorNoRBSConnection;
                break;
            default:
                return;
        }
        updateNoConnectionView(errorEnum);
    }

    @Subscribe
    public void onBrowserPageUIEvent(BrowserPageUIEvent event) {
        // The unstable-network warning waits for the next page UI event after error 5; a later
        // error code or onConnected replaces or removes it.
        if (networkUnstable) {
            updateNoConnectionView(PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the control button registers this listener in onCreate, so any click opens the
        // menu.
        showMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays the open menu's grid after a configuration change; without a menu there is
        // nothing to update.
        if (menuDialog != null) {
            menuDialog.updateGridColumns();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // FLAG_SECURE keeps the window out of screenshots and recent-apps previews unless the
        // launching intent sets disable-secure to true.
        if (!intent.getBooleanExtra("disable-secure", false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Disable the Activity window background drawable.
        getWindow().setBackgroundDrawable(null);

        // Theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.Incognito);

        appState = ObjectBinder.get(this);
        appState.addRef(this);

        tabManager = new TabManager(this, true, false, this);
        pageController = new KeyboardStateTracker(this);

        mHandler = new Handler();

        // Integer division: a 720x1280 screen gives 720 / 2 = 360, then 360 * 3 / 4 = 270.
        screenHalfSize = Math.min(LemonUtilities.getScreenWidth(), LemonUtilities.getScreenHeight()) / 2;
        threeQuarterSize = screenHalfSize * 3 / 4;

        setContentView(R.layout.incognito_activity);

        mRootView = findViewById(R.id.rootView);
        mNoConnectionViewHolder = (ViewGroup) findViewById(R.id.noConnectionViewHolder);

        controlButton = (ControlButton) findViewById(R.id.controlButton);
        // Restores the saved button position; onStop and showMenu save it and onDismiss loads it
        // again.
        controlButton.loadPosition();
        controlButton.setOnClickListener(this);

        toastView = (TextView) findViewById(R.id.toastView);
        toaster = new ToastViewController(toastView);

        // Connection callbacks can arrive from here on; onDestroy removes this listener.
        browserClient.addConnectionListener(this);

        boolean sendReport = false;
        CrashReporter reporter = CrashReporter.Holder.INSTANCE;
        // A pending crash report is prepared and sent with the address saved under crash_email, or
        // an empty string when none was saved.
        if (reporter.reportManager.hasPendingReport(this)) {
            reporter.reportManager.preparePendingReport(this);
            sendReport = true;
        }

        // Send out the pending report.
        if (sendReport) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            String email = preferences.getString("crash_email", "");
            reporter.reportManager.sendReport(this, email, "");
        }

        // Handled before the initial tabs are added; a VIEW intent opens its tab from a
        // screenshot-capture callback rather than immediately.
        handleIntent(getIntent());

        String[] initTabs = browserClient.getInitTabUrls();
        // The client's URLs are appended and the first of them made active: with 1 existing tab
        // and 3 URLs the count is 4 and the active index is 4 - 3 = 1.
        if (initTabs.length != 0) {
            for (String url : initTabs) {
                tabManager.addTabForUrl(url);
            }
            tabManager.setActiveTab(tabManager.getTabCount() - initTabs.length);
        }

        // Falls back to a blank tab when the tab count is still zero at this point.
        if (tabManager.getTabCount() == 0) {
            tabManager.createBlankTab();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver and listener registrations from onCreate before super.onDestroy.
        unregisterReceiver(screenReceiver);

        browserClient.removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the menu dialog is handled here. Phones get their orientation back, the button
        // position is reloaded, and one 1500 ms toast shows the active tab's new desktop-mode
        // state or the reconnect notice, desktop mode taking precedence if both apply.
        if (dialog == menuDialog) {
            if (!LemonUtilities.isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            controlButton.loadPosition();
            if (menuDialog.isDesktopModeChanged()) {
                toastView.setText(String.format("%s: %s",
                        getResources().getString(R.string.pref_request_desktop_mode),
                        getResources().getString(
                                tabManager.getActiveTab().desktopMode ? R.string.switch_on
                                        : R.string.switch_off)));
                toaster.show(1500);
            } else if (menuDialog.isReconnectClicked()) {
                toastView.setText(getResources().getString(R.string.reconnect));
                toaster.show(1500);
            }
            // Cleared before pending page dialogs are shown, so from here showMenu can open a new
            // menu and removePage answers true.
            menuDialog = null;

            PuffinPage page = tabManager.getActivePage();
            if (page != null) {
                page.showPendingDialogs();
            }
        }
    }

    @Subscribe
    public void onEvent(ActiveTabChangedEvent switchTabEvent) {
        // Moves the tab observer from the previous tab to the new one, so only the active tab's
        // URL changes reach onUrlChanged, and forces a host toast for the new tab even when the
        // host text is unchanged.
        tabManager.refreshMemoryStats();

        Tab previousTab = tabManager.getTab(switchTabEvent.previousTabId);
        if (previousTab != null) {
            previousTab.tabObservers.removeObserver(this);
        }

        Tab nextTab = tabManager.getTab(switchTabEvent.currentTabId);
        if (nextTab != null) {
            nextTab.tabObservers.addObserver(this);
            showHostToast(nextTab.getUrl(), true);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Handle back key here because we might be viewing in fullscreen mode
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Tab t = tabManager.getActiveTab();
            if (t != null) {
                handled = true;

                // Leaving fullscreen consumes the press; only a page that is not fullscreen goes
                // on to history navigation.
                PageInfo2 activeView = t.activeView;
                if (activeView instanceof PuffinPage) {
                    PuffinPage puffinPage = (PuffinPage) activeView;
                    if (puffinPage.isFullscreen()) {
                        puffinPage.leaveFullscreen();
                        return true;
                    }
                }
                if (t.canGoBack()) {
                    t.goBack();
                } else if (t.fromPopup) {
                    int tabId = tabManager.tabs.indexOf(t);
                    tabManager.closeTab(tabId);
                } else {
                    // The first press only shows a toast and schedules an
                    // IncognitoActivityRunnable 2000 ms later; a press while backPressedOnce is
                    // still true sends the task to the background without finishing the activity.
                    if (backPressedOnce) {
                        moveTaskToBack(true);
                    } else {
                        backPressedOnce = true;
                        mHandler.postDelayed(new IncognitoActivityRunnable(this), 2000);
                        Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // With no active tab, or for any other key, the superclass decides.
        return handled || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public boolean removePage(PuffinPage page) {
        // True only while no menu is showing.
        return menuDialog == null;
    }

    public static IncognitoActivity getTimeoutListener(IncognitoActivity activity) {
        // Returns the activity itself, whose onTimeout wipes the session.
        return activity;
    }

    // The session is wiped: all tabs close and the client drops cache, form data and permissions.
    public void onTimeout() {
        tabManager.closeAllTabs();

        BrowserClient browser = BrowserClient.sInstance;
        browser.runSetupWhenConnected();
        browser.clearCache();
        browser.clearFormData();
        browser.syncWhenConnected();
        browser.revokeSitePermissions();
        browser.fetchCatalogWhenConnected();

        // Hides any host toast left over from the closed tabs.
        toaster.hide();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clear the session after ten minutes in the background
        if (stopTime != 0 && System.currentTimeMillis() >= stopTime + 10 * 60 * 1000) {
            onTimeout();
        }

        // Reset so the timeout is measured only from the most recent stop; the first start after
        // creation sees 0 and never times out.
        stopTime = 0;

        // Pages in every tab resume, matching the pause loop in onStop; with no active tab nothing
        // resumes.
        Tab activeTab = tabManager.getActiveTab();
        if (activeTab != null) {
            activeTab.setActive(true);

            for (Tab tab : tabManager.tabs) {
                PuffinPage p = tab.puffinPage;
                if (p != null) {
                    p.resume();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses every tab's page, deactivates the active tab, records the stop time for onStart's
        // timeout check and saves the button position.
        for (Tab tab : tabManager.tabs) {
            PuffinPage p = tab.puffinPage;
            if (p != null) {
                p.pause();
            }
        }

        Tab activeTab = tabManager.getActiveTab();
        if (activeTab != null) {
            activeTab.setActive(false);
        }

        stopTime = System.currentTimeMillis();
        controlButton.savePosition();
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // RUNNING_LOW sets scale factor 1; RUNNING_MODERATE and UI_HIDDEN trim tabs
        // non-aggressively and set 2; RUNNING_CRITICAL and the background levels above UI_HIDDEN
        // set 0 and trim tabs, aggressively only for RUNNING_CRITICAL.
        if (level <= TRIM_MEMORY_UI_HIDDEN && level != TRIM_MEMORY_RUNNING_CRITICAL) {
            if (level == TRIM_MEMORY_RUNNING_LOW) {
                browserClient.setScaleFactor(1);
            } else {
                tabManager.trimMemory(false);
                browserClient.setScaleFactor(2);
            }
        } else {
            tabManager.trimMemory(level == TRIM_MEMORY_RUNNING_CRITICAL);
            browserClient.setScaleFactor(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No need to save state, have already restored them
    }

    @Override
    public String resolveUrl(String url) {
        // use local startpage
        if (url.startsWith("fenvoro://")) {
            if (IconFont.isStartPageUrl(this, url)) {
                return getStartPageUrl();
            }
        }
        return url;
    }

    @Override
    public String getStartPageUrl() {
        return "about:startpage";
    }

    @Override
    public boolean useTabletMode(String url) {
        if (LemonUtilities.isTablet()) {
            return true;
        } else {
            return false;
        }
    }

    public void onConsoleMessage(PuffinPage page, String message, long lineNumber) {
    }

    public PageManager getPageManagerDelegate() {
        return this;
    }

    @Override
    public PageManager getPageManager() {
        return this;
    }

    @Override
    public PuffinPage getPage(int index) {
        return null;
    }

    @Override
    public void selectPage(PuffinPage page) {
        tabManager.addTabForPage(page);
        tabManager.captureActiveScreenshot().subscribe();
    }

    public void onCloseWindow(PuffinPage page) {
    }

    public void notifyUiChanged() {
    }

    public boolean isIncognitoMode() {
        return true;
    }

    @Override
    public void onExitFullscreen(PuffinPage page) {
        // Undoes the fullscreen mode and shows the control button, then clears the immersive,
        // fullscreen, hide-navigation and low-profile system UI flags while keeping any others.
        getWindowController().setFullscreenMode(false, this, "fullscreen");
        controlButton.setVisibility(View.VISIBLE);

        int sdkVersion = Build.VERSION.SDK_INT;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE));
    }

    // Page going fullscreen
    @Override
    public void onEnterFullscreen(PuffinPage page, int orientation) {
        getWindowController().setFullscreenMode(true, this, "fullscreen");
        controlButton.setVisibility(View.GONE);
        // The hide runnable is scheduled only while the keyboard tracker reports the keyboard as
        // hidden.
        if (!pageController.keyboardShowed) {
            mHandler.removeCallbacks(hideToastRunnable);
            mHandler.postDelayed(hideToastRunnable, 2000);
        }
    }

    @Override
    public void onDownloadStart(PuffinPage page, String fileUrl, String userAgent,
            String contentDisposition, String mimetype, String referrer,
            String fileName, long size, String username, int dialogType) {
        // Downloads are refused with an alert, kept in dialog so handleIntent can dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tv_dialog_not_supported_title)
                .setMessage(R.string.tv_dialog_download_not_supported_description)
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
    }

    @Override
    public void onExitFullscreenRequest(PuffinPage page, String mimetype) {
        // Forwards the page and mime type, where onExitFullscreen passes this activity and the
        // string fullscreen.
        getWindowController().setFullscreenMode(false, page, mimetype);
    }

    @Override
    public void onEnterFullscreenRequest(PuffinPage page, String mimetype) {
        // Forwards the page and mime type, where onEnterFullscreen passes this activity and the
        // string fullscreen.
        getWindowController().setFullscreenMode(true, page, mimetype);
    }

    @Override
    public boolean post(Runnable runnable) {
        return false;
    }

    @Override
    public PageInfo2 createTabContent(int position, boolean desktopMode) {
        // Every new tab content is a blank tab view reporting to this activity; position and
        // desktopMode are not read.
        BlankTabView view = new BlankTabView(this);
        view.mListener = this;
        return view;
    }

    @Override
    public void addPage(PuffinPage page) {
        // All pages share one overlay container and one dialog factory, both created by the first
        // call; each page is then attached to the client singleton and wired to this activity's
        // fullscreen, download and page callbacks.
        if (mContainerView == null) {
            mContainerView = new ContentOverlayView(this);
        }
        if (pageEventListener == null) {
            pageEventListener = new PageDialogFactory(this, getActivityHelper());
        }
        page.attach(BrowserClient.sInstance, mContainerView);
        page.setDialogFactory(pageEventListener);
        page.setFullscreenListener((PuffinPage.FullscreenListener) this);
        page.setDownloadListener((PuffinPage.DownloadListener) this);
        page.setPageListener((PuffinPage.PageListener) this);
    }

    @Override
    public void loadUrlInActiveTab(String url) {
        TabManager tabManager = this.tabManager;
        // The URL is normalised by the tab manager first; with no active tab it is dropped.
        Tab tab = tabManager.getActiveTab();
        if (tab != null) {
            tab.loadUrl(tabManager.normalizeUrl(url, true));
        }
    }

    @Override
    public void showTabContent(PageInfo2 content) {
        View pageView = content.getView();
        // Each content view is added to the page holder once, filling it; later calls only bring
        // it to the front, so every shown content stays stacked with the latest on top.
        if (pageView.getParent() == null) {
            ViewGroup pageHolder = (ViewGroup) findViewById(R.id.pageHolder);
            int lp_mw = FrameLayout.LayoutParams.MATCH_PARENT;
            int lp_mh = FrameLayout.LayoutParams.MATCH_PARENT;
            pageHolder.addView(pageView, lp_mw, lp_mh);
        }
        pageView.bringToFront();
    }

    public final void handleIntent(Intent intent) {
        final String action = intent.getAction();

        // Intents without an action, or VIEW intents without data, are ignored.
        if (action == null) {
            return;
        }

        final Uri uri = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && uri != null) {

            // Open dialogs are closed first so the new tab does not sit behind the menu or a
            // download alert.
            if (menuDialog != null) {
                menuDialog.dismiss();
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }

            final String url = LemonUtilities.fixUrl(uri.toString());

            // openTab runs from the callback passed to the capture's subscription, after the
            // current tab's screenshot rather than immediately.
            tabManager.captureActiveScreenshot().subscribe(()-> tabManager.openTab(url, false, true));
        }
    }

    @Override
    public void setSize(int left, int top) {
        // left and top are not read; the tracker receives the root view's current height.
        pageController.onViewportSizeChanged(this, mRootView.getHeight());
    }

    public final void showMenu() {
        // A second call while the menu is up does nothing. Phones lock to portrait until onDismiss
        // releases it, the button position is saved, and a screenshot of the active tab is
        // captured after the menu shows.
        if (menuDialog != null) return;

        if (!LemonUtilities.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        controlButton.savePosition();

        menuDialog = new RefreshHost(this, tabManager);
        menuDialog.setOnDismissListener(this);
        menuDialog.show();
        tabManager.captureActiveScreenshot().subscribe();
    }

    public final void updateNoConnectionView(PuffinStatusView.ErrorType viewEnum) {
        // The view kind is fixed at creation: compact wrap-content once slowReconnecting is set,
        // full-size before that; later errors reuse the same view and only change its type, and
        // the none type destroys and removes it.
        if (viewEnum != PuffinStatusView.ErrorType.PuffinStatusViewErrorNone) {
            if (noConnectionView == null) {
                if (slowReconnecting) {
                    noConnectionView = new NoConnectionSimpleView(this);
                    mNoConnectionViewHolder.addView(noConnectionView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    noConnectionView = new NoConnectionFullView(this);
                    mNoConnectionViewHolder.addView(noConnectionView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            noConnectionView.setErrorType(viewEnum);
        } else {
            if (noConnectionView != null) {
                noConnectionView.onDestroy();
                mNoConnectionViewHolder.removeView(noConnectionView);
                noConnectionView = null;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a key is examined; key-ups and auto-repeats go straight to
        // the superclass, so holding a shortcut does not repeat it.
        if (event.getAction() != KeyEvent.ACTION_DOWN ||
                event.getRepeatCount() != 0) {
            return super.dispatchKeyEvent(event);
        }

        Tab tab = tabManager.getActiveTab();
        int tabCount = tabManager.getTabCount();
        // Codes 8 to 10, values below 1 and any other unmatched code fall through to the
        // superclass.
        int key = IconFont.onKeyEvent(event);
        switch (key) {
            case 1: // backward
                if (tab != null) {
                    tab.goBack();
                }
                return true;
            case 2: // forward
                if (tab != null) {
                    tab.goForward();
                }
                return true;
            case 3: // reload
                if (tab != null) {
                    tab.reload();
                }
                return true;
            case 4: // open tab
                tabManager.createBlankTab();
                return true;
            case 5: // close tab
                if (tab != null) {
                    tabManager.closeTabInstance(tab);
                }
                return true;
            case 6: // previous tab
                if (tab != null) {
                    // Wraps around: with 3 tabs and active position 0, (0 + 3 - 1) % 3 = 2 selects
                    // the last tab.
                    tabManager.setActiveTab(
                            (tabManager.activePosition + tabCount - 1) % tabCount);
                }
                return true;
            case 7: // next tab
                if (tab != null) {
                    // With 3 tabs and position 2, (2 + 1) % 3 = 0 wraps to the first tab.
                    tabManager.setActiveTab(
                            (tabManager.activePosition + 1) % tabCount);
                }
                return true;
            case 11: // menu
                showMenu();
                return true;
            case 12: // help
                tabManager.openUrlInAnyTab(LemonUtilities.buildHelpUrl(""));
                return true;
            case 13: // last tab
                if (tabCount > 0) {
                    tabManager.setActiveTab(tabCount - 1);
                }
                return true;
            default:
                // keys from 14 on select a tab by index
                if (key >= 14) {
                    // Code 16 selects index 2; an index past the last tab is ignored, but the key
                    // is still consumed.
                    int index = key - 14;
                    if (index >= 0 && index < tabCount) {
                        tabManager.setActiveTab(index);
                    }
                    return true;
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Any new touch hides the host toast; the event still goes through normal dispatch.
            toaster.hide();
        }
        return super.dispatchTouchEvent(event);
    }

    public final void showHostToast(String url, boolean force) {
        // Only the host part is shown; URLs without one, such as about:startpage, clear and hide
        // the toast. Without force, it is shown again only when the host text changes, and show(0)
        // is used where menu notices use 1500.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            toastView.setText("");
            toaster.hide();
        } else if (force || !toastView.getText().equals(host)) {
            toastView.setText(host);
            toaster.show(0);
        }
    }
}
