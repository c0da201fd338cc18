/*
 * Base activity for a tabbed browser screen. onCreate builds the TabManager, MainView and overlay
 * view, and this activity then routes hardware keys, Back presses, intents and event-bus events to
 * tabs, dialogs or fragments in global_view. mState records the lifecycle stage and gates most
 * work. Orientation events, intents and fragments that arrive while paused or stopped wait in
 * pending fields, and onStart replays them. While a fragment is on the back stack or a dialog that
 * reports to this activity is showing, backStackPageManager is disabled. Keys go to tabs only when
 * the back stack is empty. Subclasses supply the theme resource.
 */
package com.fenvoro.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.hardware.SensorManager;

import butterknife.ButterKnife;

import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.settings.SmallDataSavingsCircleView;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.ThreadUtils;

import unnamed.AddBookmarkEvent;
import unnamed.AddShortcutEvent;
import unnamed.AppConfig;
import unnamed.AppMenuDialog;
import unnamed.BaseFragment;
import unnamed.BrowserPageListener;
import unnamed.BigFlashEvent;
import unnamed.BrowsingMode;
import unnamed.BookmarkDatabaseHelper;
import unnamed.BrowsingData;
import unnamed.ChestnutTabPage;
import unnamed.CoachMarkEvent;
import unnamed.ContentOverlayView;
import unnamed.DataSavingsStats;
import unnamed.DelayedHideTask;
import unnamed.EditBookmarkEvent;
import unnamed.EditFolderEvent;
import unnamed.EditUrlListener;
import unnamed.ExitResetTask;
import unnamed.NewTabMode;
import unnamed.IconFont;
import unnamed.KeyboardStateTracker;
import unnamed.MainMenuDialog;
import unnamed.MenuActionEvent;
import unnamed.MenuDismissEvent;
import unnamed.NavigationEvent;
import unnamed.ObjectBinder;
import unnamed.OpenSettingsEvent;
import unnamed.OpenUrlEvent;
import unnamed.OrientationChangedEvent;
import unnamed.OrientationController;
import unnamed.PageManager;
import unnamed.PageInfo2;
import unnamed.PermissionRequester;
import unnamed.ActivityState;
import unnamed.RefreshMemoryEvent;
import unnamed.SearchTask;
import unnamed.ShowAppMenuEvent;
import unnamed.ShowMenuEvent;
import unnamed.ShowTabSwitcherEvent;
import unnamed.ResumeTabsRunnable;
import unnamed.StartpageClient;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FullscreenVisibilityListener;
import unnamed.TabHost;
import unnamed.TabSwitcherFragment;
import unnamed.ColorTheme;
import unnamed.ThemeChangeTask;
import unnamed.ThemeChangedEvent;
import unnamed.ToolbarActionEvent;

/**
 * The activity is itself the listener for input devices, the fragment back stack, the browser
 * client's pivot data, the startpage listeners and its dialogs, so one instance is registered
 * everywhere. onDestroy removes the input, pivot, startpage and connection registrations that
 * onCreate makes.
 */
public abstract class MultiTabActivity extends PuffinActivity implements OrientationController.Listener, FragmentManager.OnBackStackChangedListener, InputManager.InputDeviceListener, StartpageClient.StartpageListener, BrowserClient.PivotListener, TabHost, EditUrlListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public static final String LOGTAG = "com.fenvoro.app.MultiTabActivity";
    /**
     * Becomes true when the first exit hint toast is shown. While it is true, the next Back press
     * that would leave the app calls moveTaskToBack instead of showing the hint again.
     */
    public boolean exitHintShown;
    /**
     * Set by the BigFlashEvent handler. onDestroy ends the process after super.onDestroy only when
     * this is true.
     */
    public boolean exitRequested = false;
    /**
     * Returned by both page manager getters. It is disabled while the fragment back stack is
     * non-empty or while a dialog that has this activity as its show and dismiss listener is
     * visible.
     */
    public BrowserPageListener backStackPageManager;
    /**
     * Created in onCreate. The delayed hide, exit reset, theme and search tasks and the input
     * device callbacks run on it, and onDestroy drops everything still queued.
     */
    public Handler mHandler;
    /**
     * The Configuration orientation value last seen. onStart refreshes it, and
     * onConfigurationChanged posts an event only when the new value differs from it.
     */
    public int lastOrientation = 0;
    /**
     * Weak, so the dialog is not kept alive by this field. Every use checks both the reference and
     * get() for null before calling isShowing.
     */
    public WeakReference<MainMenuDialog> menuDialogRef = null;
    public TabManager tabManager;
    /**
     * Weak handle to tabManager, given to MainView and MainMenuDialog in place of the strong
     * field.
     */
    public WeakReference<TabManager> tabManagerRef;
    public MainView mainView;
    /**
     * Parent of mainView. onCreate and recreateMainView add mainView to it, so it must be non-null
     * once ButterKnife.bind has returned.
     */
    public FrameLayout mWebView;
    /**
     * Holds the latest orientation change that came while paused or stopped. A second change
     * overwrites it, so only the newest is posted by onStart, which then clears the field.
     */
    public OrientationChangedEvent pendingOrientationEvent = null;
    /**
     * One-shot flag. onResume clears it and reloads the active tab when it was true.
     */
    public boolean needsReload = false;
    public OrientationController orientationController;
    /**
     * Grid tile edge in pixels: the shorter screen side divided by the tab switcher span count.
     * For example, 1080 and 1920 with span 3 gives 1080 / 3 = 360.
     */
    public int tileSize;
    /**
     * Three quarters of tileSize in integer pixels, for example (360 * 3) / 4 = 270. Multiplying
     * first keeps the precision that dividing first would lose.
     */
    public int tileSizeSmall;
    /**
     * The keyboard-and-mouse prompt. It is non-null only while that dialog exists, which keeps
     * checkDesktopInputDevice from stacking a second one.
     */
    public Dialog inputDeviceDialog = null;
    public KeyboardStateTracker keyboardStateTracker;
    public WeakReference<Dialog> appMenuDialogRef;
    public ContentOverlayView mContainerView;
    /**
     * Lifecycle stage, moving through CREATED, STARTED, RESUMED, PAUSED, STOPPED and DESTROYED.
     * Several entry points do nothing or defer their work unless it has the value they need.
     */
    public ActivityState mState = ActivityState.INIT;
    public ObjectBinder objectBinder;
    /**
     * scheduleDelayedHide posts this task 2000 ms later, and each new schedule replaces the
     * pending one.
     */
    public Runnable delayedHideTask = new DelayedHideTask(this);
    /**
     * The last intent received while STOPPED. onStart passes it to onNewIntent and clears it.
     */
    public Intent pendingIntent;
    /**
     * A single slot. A second showFragment call while stopped replaces the first fragment, so only
     * the last one is shown on start.
     */
    public BaseFragment pendingFragment;
    /**
     * The context as given to attachBaseContext, before applyForcedDensity wraps it.
     * getSystemService uses it for the print service.
     */
    public Context baseContext;
    /**
     * -1 means the secure show_ime_with_hard_keyboard value has not been read yet. Any other value
     * is the reading that onStop writes back.
     */
    public int imeSetting = -1;


    /**
     * Static forwarders. Each one reads or calls the same member on the activity it is given.
     */
    public static boolean accessIsActivePageFullscreen(MultiTabActivity multiTabActivity) {
        return multiTabActivity.isActivePageFullscreen();
    }

    public static KeyboardStateTracker accessKeyboardStateTracker(MultiTabActivity multiTabActivity) {
        return multiTabActivity.keyboardStateTracker;
    }

    public static void accessShowTabSwitcher(MultiTabActivity multiTabActivity) {
        multiTabActivity.showTabSwitcher();
    }

    public static TabManager accessTabManager(MultiTabActivity multiTabActivity) {
        return multiTabActivity.tabManager;
    }

    /**
     * Replaces mainView in place. The old view is unhooked from the browser client, paused and
     * emptied before removal, and the new view is registered and restarted. The web notification
     * listener is added again only when RESUMED, because onResume adds it and onPause removes it.
     */
    public static void recreateMainView(MultiTabActivity multiTabActivity) {
        multiTabActivity.browserClient.removeConnectionListener(multiTabActivity.mainView);
        multiTabActivity.browserClient.removeWebNotificationListener(multiTabActivity.mainView);
        multiTabActivity.mainView.onPause();
        multiTabActivity.mainView.clearPageViews();
        multiTabActivity.mWebView.removeAllViews();
        multiTabActivity.mainView = new MainView(multiTabActivity, multiTabActivity.mContainerView, multiTabActivity.tabManagerRef, multiTabActivity.keyboardStateTracker);
        multiTabActivity.mWebView.addView(multiTabActivity.mainView);
        multiTabActivity.browserClient.addConnectionListener(multiTabActivity.mainView);
        if (multiTabActivity.mState == ActivityState.RESUMED) {
            multiTabActivity.browserClient.addWebNotificationListener(multiTabActivity.mainView);
        }
        multiTabActivity.mainView.onRestart();
    }

    /**
     * Hiding first and then showing with the current trackpad setting rebuilds the mouse pad, so a
     * changed setting takes effect.
     */
    public void refreshMousePad() {
        this.mainView.hideMousePad();
        this.mainView.showMousePad(AppConfig.settings.getMouseTrackpad());
    }

    @Override
    public int getScreenHalfSize() {
        return this.tileSize;
    }

    @Override
    public PageManager getPageManager() {
        return this.backStackPageManager;
    }

    /**
     * The compact toolbar is used when global buttons are turned off, and the full toolbar
     * otherwise.
     */
    public void onToolbarSettingChanged() {
        if (!AppConfig.settings.isShowGlobalButtons()) {
            this.mainView.showCompactToolbar();
        } else {
            this.mainView.showFullToolbar();
        }
    }

    public PageManager getActivePageManager() {
        return this.backStackPageManager;
    }

    public boolean hasWriteSecureSettingsPermission() {
        return PermissionRequester.hasPermissions((Context) this, new String[]{"android.permission.WRITE_SECURE_SETTINGS"});
    }

    /**
     * Runs only on terminal devices. It scans every input device and counts one only when it is
     * not virtual and its sources contain every bit of the mouse mask or of the keyboard mask.
     * When both kinds are present, any open prompt is dismissed and cleared. When either is
     * missing, a non-cancelable prompt is shown if none exists. onResume calls it, and so does
     * each device add, change and remove callback.
     */
    public final void checkDesktopInputDevice() {
        boolean isMouse;
        boolean isKeyboard;
        if (!LemonUtilities.isTerminalDevice()) {
            return;
        }
        int[] deviceIds = InputDevice.getDeviceIds();
        boolean hasKeyboard = false;
        boolean hasMouse = false;
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                int sources = device.getSources();
                // A whole-mask test. A device that reports only some of the mask bits does not
                // count.
                if ((sources & 8194) == 8194) {
                    isMouse = true;
                } else {
                    isMouse = false;
                }
                if ((sources & 257) == 257) {
                    isKeyboard = true;
                } else {
                    isKeyboard = false;
                }
                // Virtual devices are skipped, so they can never satisfy the check by themselves.
                if (isMouse && !device.isVirtual()) {
                    hasMouse = true;
                }
                if (isKeyboard && !device.isVirtual()) {
                    hasKeyboard = true;
                }
            }
        }
        boolean hasInputDevices = hasKeyboard && hasMouse;
        if (hasInputDevices) {
            // Both kinds of device are present: the prompt, if any, goes away, and the field is
            // nulled so a later loss of a device can show a new one.
            Dialog dialog = this.inputDeviceDialog;
            if (dialog != null) {
                dialog.dismiss();
                this.inputDeviceDialog = null;
                return;
            }
            return;
        }
        Dialog dialog2 = this.inputDeviceDialog;
        if (dialog2 == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Connect Physical Keyboard and Mouse to Continue");
            builder.setMessage("Puffin Internet Terminal requires physical keyboard & mouse to use. Connect keyboard and mouse to continue.");
            builder.setCancelable(false);
            // show() returns the dialog it built. Keeping it lets a later call dismiss it once the
            // devices are connected.
            this.inputDeviceDialog = builder.show();
        }
    }

    public ChestnutContentView createChestnutContentView() {
        return new ChestnutContentView(this, null, R.style.ChestnutContentView);
    }

    public void restartToolbar() {
        this.mainView.mToolbar.onRestart();
    }

    public KeyboardStateTracker getKeyboardStateTracker() {
        return this.keyboardStateTracker;
    }

    public TabManager getTabManager() {
        return this.tabManager;
    }

    /**
     * Does nothing while any fragment is on the back stack, so repeated shortcuts or events cannot
     * stack switchers or open one above an editor.
     */
    public final void showTabSwitcher() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(new TabSwitcherFragment(this.tabManager, this.keyboardStateTracker));
        }
    }

    /**
     * Ignored unless RESUMED. The upload URL is built from the native web host server name, and
     * the tab opens only after the active tab's screenshot capture completes. The NavigationEvent
     * is posted at once, before that tab exists.
     */
    public void openDesktopBookmarkUpload() {
        if (this.mState != ActivityState.RESUMED) {
            return;
        }
        String url = "http://" + BrowserClient.nativeGetWebHostServer() + "/desktop_bookmark/upload_page";
        this.tabManager.captureActiveScreenshot().subscribe(() -> this.tabManager.openTab(url, false, true));
        ObjectBinder binder = this.objectBinder;
        NavigationEvent event = new NavigationEvent();
        binder.eventBus.post(event);
    }

    public final boolean hasBackStackEntries() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Skipped while the soft keyboard is showing. Removing the callback first restarts the 2 s
     * timer on repeated calls, so only one hide is ever queued.
     */
    public final void scheduleDelayedHide() {
        if (!this.keyboardStateTracker.keyboardShowed) {
            this.mHandler.removeCallbacks(this.delayedHideTask);
            this.mHandler.postDelayed(this.delayedHideTask, 2000);
        }
    }

    /**
     * Saves the plain context for getSystemService and hands the density-adjusted context to the
     * framework.
     */
    @Override
    public void attachBaseContext(Context context) {
        this.baseContext = context;
        super.attachBaseContext(applyForcedDensity(context));
    }

    /**
     * True only when the active content is a PuffinPage that reports fullscreen. Null content or
     * any other page type gives false.
     */
    public final boolean isActivePageFullscreen() {
        PuffinPage puffinPage;
        PageInfo2 contentView = this.tabManager.getActiveContent();
        if (contentView instanceof PuffinPage) {
            puffinPage = (PuffinPage) contentView;
        } else {
            puffinPage = null;
        }
        if (puffinPage == null || !puffinPage.isFullscreen()) {
            return false;
        }
        return true;
    }

    @Override
    public int getThreeQuarterSize() {
        return this.tileSizeSmall;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean startpageUrl;

        // Shortcuts are handled only on the first ACTION_DOWN with no repeats, and only
        // while no fragment is on the back stack. Held keys and open overlays fall through to the
        // default dispatch. The active tab is dereferenced without a null check, so this path
        // needs an active tab.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && !hasBackStackEntries()) {
            Tab tab = this.tabManager.getActiveTab();
            int tabCount = this.tabManager.getTabCount();
            if (!StartpageClient.isStartpageUrl(tab.getUrl())) {
                startpageUrl = false;
            } else {
                startpageUrl = true;
            }
            // IconFont.onKeyEvent turns the event into a shortcut number. Numbers that no case
            // matches and that are below 14 reach the default dispatch at the end.
            int shortcut = IconFont.onKeyEvent(event);
            switch (shortcut) {
                case 1:
                    tab.goBack();
                    return true;
                case 2:
                    tab.stopLoading();
                    return true;
                case 3:
                    tab.reload();
                    return true;
                case 4:
                    this.tabManager.createBlankTab();
                    return true;
                case 5:
                    this.tabManager.closeTabInstance(tab);
                    return true;
                case 6:
                    TabManager tabManager2 = this.tabManager;
                    // Previous tab with wrap-around. Adding tabCount before subtracting keeps the
                    // dividend non-negative: position 0 of 4 gives (0 + 4 - 1) % 4 = 3.
                    tabManager2.setActiveTab((((tabManager2.activePosition + tabCount) - 1) % tabCount));
                    return true;
                case 7:
                    TabManager tabManager3 = this.tabManager;
                    // Next tab with wrap-around: position 3 of 4 gives (3 + 1) % 4 = 0.
                    tabManager3.setActiveTab((tabManager3.activePosition + 1) % tabCount);
                    return true;
                case 8:
                    showTabSwitcher();
                    return true;
                case 9:
                    // Find in page and print are not offered on the start page, but the key is
                    // still consumed there.
                    if (!startpageUrl) {
                        ObjectBinder binder = this.objectBinder;
                        MenuActionEvent findEvent = new MenuActionEvent(MenuActionEvent.MenuAction.FIND_IN_PAGE);
                        binder.eventBus.post(findEvent);
                    }
                    return true;
                case 10:
                    if (!startpageUrl) {
                        ObjectBinder binder2 = this.objectBinder;
                        MenuActionEvent printEvent = new MenuActionEvent(MenuActionEvent.MenuAction.PRINT);
                        binder2.eventBus.post(printEvent);
                    }
                    return true;
                case 11:
                    ObjectBinder binder3 = this.objectBinder;
                    ShowAppMenuEvent menuEvent = new ShowAppMenuEvent();
                    binder3.eventBus.post(menuEvent);
                    return true;
                case 12:
                    ObjectBinder binder4 = this.objectBinder;
                    MenuActionEvent helpEvent = new MenuActionEvent(MenuActionEvent.MenuAction.HELP);
                    binder4.eventBus.post(helpEvent);
                    return true;
                case 13:
                    // Jumps to the last tab. For example, 5 tabs select index 4.
                    if (tabCount > 0) {
                        this.tabManager.setActiveTab(tabCount - 1);
                    }
                    return true;
                default:
                    // shortcuts from 14 on select a tab by position
                    if (shortcut >= 14) {
                        // Shortcut 14 selects the first tab and 16 the third. An index past the
                        // open tabs is ignored, but the key is still consumed.
                        int index = shortcut - 14;
                        if (index >= 0 && index < tabCount) {
                            this.tabManager.setActiveTab(index);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing when there is no active tab or it has no history to go back to.
     */
    public void goBackIfPossible() {
        Tab activeTab = this.tabManager.getActiveTab();
        if (activeTab != null && activeTab.canGoBack()) {
            activeTab.goBack();
        }
    }

    public ContentOverlayView getContainerView() {
        return this.mContainerView;
    }

    @Override
    public Object getSystemService(String name) {
        // Only the print service comes from the saved plain context. Every other service comes
        // from the density-wrapped activity.
        if (name.equals(Context.PRINT_SERVICE)) {
            return this.baseContext.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public String resolveUrl(String url) {
        return url.startsWith("fenvoro://") && IconFont.isStartPageUrl(this, url) ? getStartPageUrl() : url;
    }

    /**
     * The reverse of setFullscreenState. It leaves the window controller's fullscreen mode,
     * restores the normal layout, clears the four hiding flags and turns off the flash theater.
     */
    public void leaveFullscreen() {
        getWindowController().setFullscreenMode(false, this, "fullscreen");
        this.mainView.setFullscreenLayout(false);
        View decorView = getWindow().getDecorView();
        // All other system UI flags are kept as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        this.mainView.disableFlashTheater();
    }

    @Override
    public void onFlagChanged(boolean enabled) {
        // Changes only the active tab's desktop mode, and only while RESUMED. Calls at other times
        // are dropped, not deferred.
        if (this.mState != ActivityState.RESUMED) {
            return;
        }
        Tab activeTab = this.tabManager.getActiveTab();
        if (activeTab != null) {
            activeTab.setDesktopMode(enabled);
        }
    }

    /**
     * These interface callbacks are no-ops here.
     */
    @Override
    public void onDownloadsChanged() {
    }

    @Override
    public void onBookmarksChanged() {
    }

    @Override
    public void onSettingsChanged() {
    }

    @Override
    public void onHistoryChanged() {
    }

    @Override
    public void onPivotDataChanged() {
        // The search tags follow the new engine list.
        restartToolbar();
    }

    @Override
    public void onStartpageUpdated() {
        // Follows the same steps as openDesktopBookmarkUpload but opens the host's bookmark export
        // page. It is ignored unless RESUMED.
        if (this.mState != ActivityState.RESUMED) {
            return;
        }
        String url = "http://" + BrowserClient.nativeGetWebHostServer() + "/bookmark/export";
        this.tabManager.captureActiveScreenshot().subscribe(() -> this.tabManager.openTab(url, false, true));
        ObjectBinder binder = this.objectBinder;
        NavigationEvent event = new NavigationEvent();
        binder.eventBus.post(event);
    }

    /**
     * Looks through the activities declared in this package and starts the first whose class name
     * contains name as a substring, using a VIEW intent. For example, "NormalActivity" matches any
     * class name ending in it. Any exception, such as an absent activity list or an unloadable
     * class, is swallowed, so no match simply does nothing.
     */
    public final void launchActivityByName(String name) {
        ActivityInfo[] activityInfoArr;
        try {
            activityInfoArr = getPackageManager().getPackageInfo(getPackageName(), 1).activities;
            for (int i = 0; i < activityInfoArr.length; i++) {
                if (activityInfoArr[i].name.indexOf(name) != -1) {
                    startActivity(new Intent("android.intent.action.VIEW", null, this, Class.forName(activityInfoArr[i].name)));
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackStackChanged() {
        // When the last fragment is popped, the page may request focus again and takes it, and the
        // page manager comes back on. Any other count keeps the manager off.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            PageInfo2 contentView = this.tabManager.getActiveContent();
            if (contentView != null) {
                contentView.setAllowRequestFocus(true);
                contentView.requestFocus();
            }
            this.backStackPageManager.setEnabled(true);
        } else {
            this.backStackPageManager.setEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The forced density is applied again because a configuration change can reset the display
        // metrics.
        applyForcedDensity(this);
        this.mainView.logOrientationChange(newConfig);
        // An event is built only when the orientation value actually changed. lastOrientation is
        // updated whether the event is posted now or parked, so the next comparison uses the
        // newest value.
        if (this.lastOrientation != newConfig.orientation) {
            OrientationChangedEvent event = new OrientationChangedEvent(this.lastOrientation, newConfig.orientation);
            ActivityState activityState = this.mState;
            if (activityState == ActivityState.PAUSED || activityState == ActivityState.STOPPED) {
                this.pendingOrientationEvent = event;
            } else {
                this.objectBinder.eventBus.post(event);
            }
            this.lastOrientation = newConfig.orientation;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView inflates the layout, so the views pick up
        // its attributes.
        setTheme(getThemeResource());
        this.objectBinder = ObjectBinder.get(this);
        this.backStackPageManager = new BrowserPageListener(this);
        // Tab restore is on only when isFullscreen2() is false and the utilities report restore as
        // enabled. The same flag also goes to the TabManager as its own argument.
        this.tabManager = new TabManager(this, isFullscreen2(), !isFullscreen2() && LemonUtilities.getInstance().isTabRestoreEnabled(), this);
        this.tabManagerRef = new WeakReference<>(this.tabManager);
        this.keyboardStateTracker = new KeyboardStateTracker(this);
        this.mHandler = new Handler();
        // Screen size and span count are read once here, so a later change of the span setting
        // does not resize tiles until the activity is created again.
        this.tileSize = Math.min(LemonUtilities.getScreenWidth(), LemonUtilities.getScreenHeight()) / AppConfig.settings.getAllTabsScale().getSpanCount();
        this.tileSizeSmall = (this.tileSize * 3) / 4;
        setContentView(R.layout.lemon_activity);
        ButterKnife.bind(this);
        this.mContainerView = new ContentOverlayView(this);
        // MainView gets the weak tab manager reference and the shared keyboard tracker, so
        // tabManager and keyboardStateTracker must exist before this line.
        this.mainView = new MainView(this, this.mContainerView, this.tabManagerRef, this.keyboardStateTracker);
        this.mWebView.addView(this.mainView);

        // On API 21 and above, the recents entry shows the app name and launcher bitmap.
        if (LemonUtilities.isApiLevelAtLeast(21)) {
            String string = getString(R.string.puffin);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.puffin);
            setTaskDescription(new ActivityManager.TaskDescription(string, bitmap));
        }
        // mainView receives connection events from now until onDestroy. Web notifications are
        // added only while resumed.
        browserClient.addConnectionListener(this.mainView);
        browserClient.addPivotListener(this);
        StartpageClient.listenersOf((StartpageClient) ChestnutClient.delegate).addObserver(this);
        // Every layout pass of global_view reaches onGlobalLayout, which updates the keyboard
        // tracker from the view height.
        findViewById(R.id.global_view).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onGlobalLayout(bottom, oldBottom));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
        this.mainView.onAttachActivity(this);
        BrowserClient.scf(AppConfig.settings.isVideoFiltering());
        this.mState = ActivityState.CREATED;
        getWindow().setBackgroundDrawable(null);
        this.orientationController = new OrientationController(this, this);
        // Only the controller's flag is set here. Its sensor listener is registered in onResume
        // and removed in onPause.
        this.orientationController.enabled = true;

        // Device callbacks are delivered on mHandler, so checkDesktopInputDevice runs on the
        // thread that created it.
        Object systemService = getSystemService(Context.INPUT_SERVICE);
        ((InputManager) systemService).registerInputDeviceListener(this, this.mHandler);

        // listen for back stack changes
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
    }

    @Override
    public void onDestroy() {

        // Teardown order: input callbacks stop first, then every tab is destroyed and the list is
        // emptied with mDestroyed already set. After that the page views are cleared and the
        // browser and startpage listeners removed.
        Object systemService = getSystemService(Context.INPUT_SERVICE);
        ((InputManager) systemService).unregisterInputDeviceListener(this);
        TabManager tabManager2 = this.tabManager;
        tabManager2.mDestroyed = true;
        for (Tab tab : tabManager2.tabs) {
            tab.destroy();
        }
        tabManager2.tabs.clear();
        this.mainView.clearPageViews();
        this.mState = ActivityState.DESTROYED;
        browserClient.removePivotListener(this);
        StartpageClient.listenersOf((StartpageClient) ChestnutClient.delegate).removeObserver(this);
        browserClient.removeConnectionListener(this.mainView);
        // Detaches and drops the cached content view for this activity, so the cache does not keep
        // the destroyed activity reachable.
        ChestnutContentView contentView = ChestnutTabPage.contentViewCache.get(this);
        if (contentView != null) {
            contentView.detach();
        }
        ChestnutTabPage.contentViewCache.remove(this);
        // Removes every queued task and message, so delayed work such as the exit reset or theme
        // task cannot run against a destroyed activity.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The process is ended only after super.onDestroy has finished. exitRequested is set only
        // by the BigFlashEvent handler.
        if (this.exitRequested) {
            LemonUtilities.killProcess();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog that registered this activity re-enables the page manager when it closes,
        // which pairs with onShow below.
        this.backStackPageManager.setEnabled(true);
    }

    @Subscribe
    public void onEvent(ShowMenuEvent event) {
        WeakReference<MainMenuDialog> weakReference = this.menuDialogRef;
        // Opens a new menu only when none is showing. The screenshot capture is started with no
        // follow-up action.
        if (weakReference == null || weakReference.get() == null || !this.menuDialogRef.get().isShowing()) {
            this.tabManager.captureActiveScreenshot().subscribe();
            this.menuDialogRef = new WeakReference<>(new MainMenuDialog(this, isFullscreen2(), this.tabManagerRef));
            this.menuDialogRef.get().setOnShowListener(this);
            this.menuDialogRef.get().setOnDismissListener(this);
            this.menuDialogRef.get().show();
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        checkDesktopInputDevice();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        checkDesktopInputDevice();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        checkDesktopInputDevice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every path that returns true on Back down must also be handled on key up. startTracking
        // makes the matching up event report isTracking.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasBackStackEntries()) {
                return true;
            }
            event.startTracking();
            if (this.mainView.isFindInPageShowing()) {
                return true;
            }
            PuffinPage puffinPage = null;
            Tab tab = this.tabManager.getActiveTab();
            if (tab != null) {
                PageInfo2 pageView = tab.activeView;
                if (pageView instanceof PuffinPage) {
                    puffinPage = (PuffinPage) pageView;
                }
            }
            if (puffinPage != null && puffinPage.isFullscreen()) {
                return true;
            }
            // On terminal devices, a Back key from the mouse source acts as a mouse button: the
            // press begins here and onKeyUp ends it.
            if (puffinPage != null && LemonUtilities.isTerminalDevice() && event.getSource() == InputDevice.SOURCE_MOUSE) {
                puffinPage.beginMouseDown();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every Back key up returns true, even an untracked or cancelled one. Other keys go to the
        // superclass.
        boolean handled;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            handled = false;
        } else {
            // The second check repeats the first. If the top fragment does not consume Back, or
            // there is none, the back stack is popped. The cast assumes every fragment in
            // global_view is a BaseFragment.
            if (hasBackStackEntries()) {
                if (hasBackStackEntries()) {
                    BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.global_view);
                    if (fragment == null || !((BaseFragment) fragment).onBackPressed()) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
                return true;
            }
            // With no fragment open, the order of preference is: close find in page, leave
            // fullscreen, end a mouse press, go back in history, close a popup tab, show the exit
            // hint, and finally move the task to the back.
            if (event.isTracking() && !event.isCanceled()) {
                PuffinPage puffinPage = null;
                if (this.mainView.isFindInPageShowing()) {
                    this.mainView.onBackPressed();
                } else {
                    Tab tab = this.tabManager.getActiveTab();
                    if (tab != null) {
                        PageInfo2 pageView = tab.activeView;
                        if (pageView instanceof PuffinPage) {
                            puffinPage = (PuffinPage) pageView;
                        }
                    }
                    if (puffinPage != null && puffinPage.isFullscreen()) {
                        this.mainView.exitFullscreen(true);
                    } else if (puffinPage == null || !LemonUtilities.isTerminalDevice() || event.getSource() != InputDevice.SOURCE_MOUSE) {
                        if (tab != null && tab.canGoBack()) {
                            goBackIfPossible();
                        } else if (tab != null && tab.fromPopup) {
                            // A tab opened as a popup with no history is closed, not left behind,
                            // and its index is looked up in the manager's list.
                            int index = this.tabManager.tabs.indexOf(tab);
                            this.tabManager.closeTab(index);
                        } else if (!this.exitHintShown) {
                            this.exitHintShown = true;
                            // The reset task runs 2000 ms later, so the second Back press counts
                            // only inside that window.
                            this.mHandler.postDelayed(new ExitResetTask(this), 2000L);
                            if (LemonUtilities.getInstance().supportsDataSavings()) {
                                DataSavingsStats.get().update();
                                int progress = DataSavingsStats.get().getProgress();
                                // Negative progress from the stats is shown as 0.
                                if (progress < 0) {
                                    progress = 0;
                                }
                                View inflate = LayoutInflater.from(this).inflate(R.layout.view_quit_toast, null);
                                ((SmallDataSavingsCircleView) inflate.findViewById(R.id.circleView)).setProgress(progress);
                                ((TextView) inflate.findViewById(R.id.dataSavedText)).setText(LemonUtilities.formatFileSize(DataSavingsStats.get().totalSaved));
                                Toast toast = new Toast(this);
                                toast.setView(inflate);
                                toast.show();
                            } else {
                                Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Moves the whole task to the back without finishing, so the tabs stay
                            // in memory.
                            moveTaskToBack(true);
                        }
                    } else {
                        puffinPage.endMouseDown();
                    }
                }
            }
            handled = true;
        }
        return handled || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents that arrive while STOPPED are parked for onStart, and a later one replaces an
        // earlier one.
        if (this.mState != ActivityState.STOPPED) {
            String action = intent.getAction();
            boolean handled = false;
            if (action != null) {
                Uri data = intent.getData();
                if ("android.intent.action.VIEW".equals(action)) {
                    if (data != null) {
                        // The intent URI is normalized with fixUrl and opened in any tab once the
                        // screenshot capture completes. A VIEW intent without data opens a blank
                        // tab instead.
                        String urlString = LemonUtilities.fixUrl(data.toString());
                        this.tabManager.captureActiveScreenshot().subscribe(() -> this.tabManager.openUrlInAnyTab(urlString));
                    } else {
                        this.tabManager.createBlankTab();
                    }
                    handled = true;
                } else if (!action.equals("com.fenvoro.puffin.search")) {
                    // SHOW_TAB activates the tab that holds the page with the routingId extra,
                    // which defaults to -1. It does not set handled, so the menu stays open and no
                    // events are posted.
                    if (action.equals(getPackageName() + ".SHOW_TAB")) {
                        int routingId = intent.getIntExtra("routingId", -1);
                        PuffinPage findPageById = this.tabManager.findPageById(routingId);
                        if (findPageById != null) {
                            Tab activeTab = this.tabManager.findTabByPage(findPageById);
                            this.tabManager.setActiveTab(this.tabManager.indexOfTab(activeTab));
                        }
                    }
                } else {
                    this.mHandler.post(new SearchTask(this));
                    handled = true;
                }
            }
            // Handled intents close any open main menu and post a navigation event and a menu
            // dismiss event.
            if (handled) {
                WeakReference<MainMenuDialog> weakReference = this.menuDialogRef;
                if (!(weakReference == null || weakReference.get() == null || !this.menuDialogRef.get().isShowing())) {
                    this.menuDialogRef.get().dismiss();
                }
                ObjectBinder binder = this.objectBinder;
                NavigationEvent navigationEvent = new NavigationEvent();
                binder.eventBus.post(navigationEvent);
                ObjectBinder binder2 = this.objectBinder;
                MenuDismissEvent dismissEvent = new MenuDismissEvent();
                binder2.eventBus.post(dismissEvent);
                return;
            }
            return;
        }
        this.pendingIntent = intent;
    }

    @Override
    public void onPause() {
        // The sensor listener is removed before the state changes. Web notifications stop while
        // the activity is not in front.
        this.orientationController.sensorManager.unregisterListener(this.orientationController);
        this.mState = ActivityState.PAUSED;
        browserClient.removeWebNotificationListener(this.mainView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters the same listener.
        this.orientationController.sensorManager.registerListener(this.orientationController, this.orientationController.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        this.mState = ActivityState.RESUMED;
        // needsReload reloads the active tab once, when there is one, and is cleared first so the
        // reload is not repeated.
        if (this.needsReload) {
            this.needsReload = false;
            Tab activeTab = this.tabManager.getActiveTab();
            if (activeTab != null) {
                activeTab.reload();
            }
        }
        checkDesktopInputDevice();
        browserClient.addWebNotificationListener(this.mainView);
        // Posted rather than called directly, so the focus request runs after the current resume
        // pass finishes.
        ThreadUtils.postOnUiThread(() -> {
            PageInfo2 activeContent = tabManager.getActiveContent();
            if (activeContent != null) {
                activeContent.requestFocus();
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.backStackPageManager.setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The orientation is reread here, so changes made while the activity was stopped do not
        // produce a later event.
        this.lastOrientation = getResources().getConfiguration().orientation;
        this.mState = ActivityState.STARTED;
        MainView mainView2 = this.mainView;
        mainView2.setTabManager(this.tabManagerRef);

        // Registers with the object binder. onStop removes the reference, so the pairing follows
        // start and stop.
        this.objectBinder.addRef(this);
        this.mHandler.post(new ResumeTabsRunnable(this));
        this.mainView.onResume();
        // hide the soft keyboard while a hardware keyboard is attached
        if (LemonUtilities.isTerminalDevice() && LemonUtilities.isApiLevelAtLeast(21)) {
            // The secure setting is read only once per start cycle. A failed read counts as 1,
            // which means the setting needs changing.
            if (this.imeSetting == -1) {
                try {
                    this.imeSetting = Settings.Secure.getInt(getContentResolver(), "show_ime_with_hard_keyboard");
                } catch (Exception e) {
                    this.imeSetting = 1;
                }
            }
            // 0 already hides the soft keyboard when a hardware keyboard is attached, so nothing
            // is written and onStop restores nothing.
            if (this.imeSetting == 0) {
            } else if (!hasWriteSecureSettingsPermission()) {
                Toast.makeText(this, "App needs WRITE_SECURE_SETTINGS permission to hide virtual keyboard.", Toast.LENGTH_LONG).show();
                // Without the permission the value is forgotten, so the next start reads it again
                // and shows the toast again.
                this.imeSetting = -1;
            } else {
                Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", 0);
            }
        }
        // Replays happen in a fixed order: parked orientation, then intent, then fragment. Each
        // field is cleared after use.
        OrientationChangedEvent orientationEvent = this.pendingOrientationEvent;
        if (orientationEvent != null) {
            this.objectBinder.eventBus.post(orientationEvent);
            this.pendingOrientationEvent = null;
        }
        Intent intent = this.pendingIntent;
        if (intent != null) {
            onNewIntent(intent);
            this.pendingIntent = null;
        }
        BaseFragment fragment = this.pendingFragment;
        if (fragment != null) {
            showFragment(fragment);
            this.pendingFragment = null;
        }
        WeakReference<MainMenuDialog> weakReference = this.menuDialogRef;
        // A main menu still showing from before the stop has its window animation turned off.
        if (weakReference != null && weakReference.get() != null && this.menuDialogRef.get().isShowing()) {
            this.menuDialogRef.get().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void onStop() {
        // restore the original soft keyboard setting
        if (LemonUtilities.isTerminalDevice() && hasWriteSecureSettingsPermission() && LemonUtilities.isApiLevelAtLeast(21)) {
            int setting = this.imeSetting;
            // 0 was never changed and -1 was never read, so only other saved values are written
            // back. The field is then reset so the next start reads the setting again.
            if (setting == 0 || setting == -1) {
            } else {
                Settings.Secure.putInt(getContentResolver(), "show_ime_with_hard_keyboard", this.imeSetting);
                this.imeSetting = -1;
            }
        }
        // The unregister pairs with addRef in onStart. The pages are then paused, the active tab
        // is marked inactive, and the tab list is saved unless isFullscreen2() is true.
        this.objectBinder.removeRef(this);
        this.mainView.onPause();
        DataSavingsStats.get().update();
        for (Tab tab : this.tabManager.tabs) {
            PuffinPage page = tab.puffinPage;
            if (page != null) {
                page.pause();
            }
        }
        Tab activeTab = this.tabManager.getActiveTab();
        if (activeTab != null) {
            activeTab.setActive(false);
        }
        if (!isFullscreen2()) {
            this.tabManager.saveTabs();
        }
        // The state becomes STOPPED before closeFullscreen, so anything routed through
        // showFragment or onNewIntent from here on is deferred.
        this.mState = ActivityState.STOPPED;
        this.mainView.closeFullscreen();
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Levels up to UI hidden are the running levels. Running critical is sent to the branch
        // below, which trims aggressively. Running low only lowers the scale factor. Other low
        // levels trim non-critically and use scale factor 2.
        if (level <= TRIM_MEMORY_UI_HIDDEN && level != TRIM_MEMORY_RUNNING_CRITICAL) {
            if (level == TRIM_MEMORY_RUNNING_LOW) {
                browserClient.setScaleFactor(1);
            } else {
                this.tabManager.trimMemory(false);
                browserClient.setScaleFactor(2);
            }
        } else {
            // Levels above UI hidden are background levels. They trim with the critical flag off,
            // while running critical trims with it on. Both set the scale factor to 0.
            this.tabManager.trimMemory(level == TRIM_MEMORY_RUNNING_CRITICAL);
            browserClient.setScaleFactor(0);
        }
    }

    @Override
    public PuffinPage getPage(int routingId) {
        return this.tabManager.findPageById(routingId);
    }

    public void setMousePadScrolling(boolean isScrolling) {
        this.mainView.setMousePadScrolling(isScrolling);
    }

    @Override
    public void setToolbarShown(boolean toolbarShown) {
        // The helper gets the value at once. The active tab is reactivated later on the UI thread,
        // and only if the activity is still started at that point.
        this.activityHelper.setToolbarShown(toolbarShown);
        ThreadUtils.runOnUiThread(() -> {
            if (isStarted()) {
                Tab activeTab = tabManager.getActiveTab();
                if (activeTab != null) {
                    activeTab.setActive(true);
                }
            }
        });
    }

    public void setFullscreenState(boolean enabled) {
        // Fullscreen is always entered. The argument controls only whether the flash theater is
        // turned on as well, and the hide timer starts in either case.
        getWindowController().setFullscreenMode(true, this, "fullscreen");
        this.mainView.setFullscreenLayout(true);
        scheduleDelayedHide();
        if (enabled) {
            this.mainView.enableFlashTheater();
        }
    }

    public void onRenderStateChanged() {
        // Does nothing while rendering is off. Otherwise only a PuffinPage shows the compression
        // view.
        if (!browserClient.isRenderEnabled()) {
            return;
        }
        PageInfo2 activeContent = this.tabManager.getActiveContent();
        if (activeContent != null && (activeContent instanceof PuffinPage)) {
            ((PuffinPage) activeContent).showImageCompressionView();
        }
    }

    @Override
    public String getStartPageUrl() {
        BrowsingMode browsingMode = AppConfig.settings;
        // START_PAGE mode gives the internal about:startpage URL. Every other mode gives the
        // configured home page.
        if (browsingMode.getNewTabMode() == NewTabMode.START_PAGE) {
            return "about:startpage";
        }
        return browsingMode.getHomePage();
    }

    /**
     * Stores the flag on the given activity and returns the same value.
     */
    public static boolean accessSetExitHintShown(MultiTabActivity multiTabActivity, boolean shown) {
        multiTabActivity.exitHintShown = shown;
        return shown;
    }

    /**
     * Reads the integer meta-data value force_density_dpi. 0 leaves the context as it is, and so
     * does a missing key, because Bundle.getInt returns 0 for it. Any other value gives a context
     * at that density, for example 320. A NameNotFoundException also returns the context
     * unchanged.
     */
    public final Context applyForcedDensity(Context context) {
        try {
            int densityDpi = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getInt("force_density_dpi");
            if (densityDpi != 0) {
                context = LemonUtilities.createDensityContext(context, densityDpi);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return context;
    }

    @Override
    public void onThemeChanged(ColorTheme previousTheme, ColorTheme newTheme) {
        // The theme is reapplied, subscribers get the old and new themes, and ThemeChangeTask runs
        // 100 ms later on mHandler.
        setTheme(getThemeResource());
        ObjectBinder binder = this.objectBinder;
        ThemeChangedEvent event = new ThemeChangedEvent(previousTheme, newTheme);
        binder.eventBus.post(event);
        this.mHandler.postDelayed(new ThemeChangeTask(this), 100L);
    }

    @Override
    public boolean useTabletMode(String url) {
        // Tablets always get tablet mode. Other devices follow the request desktop mode setting,
        // and the url is not consulted.
        if (LemonUtilities.isTablet()) {
            return true;
        }
        return AppConfig.settings.isRequestDesktopMode();
    }

    public void showFragment(BaseFragment fragment) {
        // While STOPPED the fragment waits in pendingFragment, and onStart shows it through this
        // same method.
        if (this.mState == ActivityState.STOPPED) {
            this.pendingFragment = fragment;
            return;
        }
        PageInfo2 contentView = this.tabManager.getActiveContent();
        // Only the first fragment stops the page from requesting focus. onBackStackChanged allows
        // it again when the stack empties.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && contentView != null) {
            contentView.setAllowRequestFocus(false);
        }
        if (contentView != null && (contentView instanceof PuffinPage)) {
            ((PuffinPage) contentView).clearPageFocus();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name. Every fragment goes into global_view, which
        // onKeyUp casts to BaseFragment.
        transaction.add(R.id.global_view, fragment, fragment.getClass().getSimpleName());
        // add to the back stack without a name
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        // The back-stack entry lets onKeyUp pop it, and onBackStackChanged disables the page
        // manager while it is there.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onGlobalLayout(int bottom, int oldBottom) {
        View findViewById = findViewById(R.id.global_view);
        // The keyboard tracker works out keyboard visibility from the current height of
        // global_view. While the page is fullscreen, each layout change restarts the hide timer.
        this.keyboardStateTracker.onViewportSizeChanged(this, findViewById.getHeight());
        if (isActivePageFullscreen()) {
            scheduleDelayedHide();
        }
    }

    @Subscribe
    public void onEvent(BigFlashEvent event) {
        // The flag is set right after finish(), and onDestroy reads it to end the process.
        finish();
        this.exitRequested = true;
    }

    @Subscribe
    public void onEvent(ShowAppMenuEvent event) {
        WeakReference<Dialog> weakReference = this.appMenuDialogRef;
        // A new app menu is built only when none is showing. The new menu reports show and dismiss
        // to this activity, which turns the page manager off and on.
        if (weakReference == null || weakReference.get() == null || !this.appMenuDialogRef.get().isShowing()) {
            this.appMenuDialogRef = new WeakReference<>(new AppMenuDialog(this, this.tabManager, this.mainView));
            this.appMenuDialogRef.get().setOnShowListener(this);
            this.appMenuDialogRef.get().setOnDismissListener(this);
            this.appMenuDialogRef.get().show();
        }
    }

    @Subscribe
    public void onEvent(CoachMarkEvent event) {
        // The coach mark is offered at most once per preference value. The flag is cleared even on
        // terminal devices, where no dialog is shown.
        boolean showCoachMark = AppConfig.settings.prefs.getBoolean("coach_mark_page", true);
        if (showCoachMark) {
            if (!LemonUtilities.isTerminalDevice()) {
                new CoachMarkDialog(this).show();
            }
            BrowsingMode browsingMode = AppConfig.settings;
            browsingMode.prefsEditor.putBoolean("coach_mark_page", false);
            browsingMode.prefsEditor.apply();
        }
    }

    @Override
    public void showTabContent(PageInfo2 view) {
        this.mainView.attachPageView(view);
    }

    @Override
    public PageInfo2 createTabContent(int routingId, boolean isActivePage) {
        return new ChestnutTabPage(this, routingId, isActivePage);
    }

    @Subscribe
    public void onEvent(EditBookmarkEvent event) {
        Tab tab = this.tabManager.getActiveTab();
        EditBookmarkFragment fragment = new EditBookmarkFragment(tab);
        // The editor opens on the bookmark stored for the tab's page, when there is one.
        Cursor cursor = BookmarkDatabaseHelper.queryBookmarksByUrl(BrowsingData.historyDatabase, tab.getUrl());
        // Only the first row is used, and only when its type column is not a history type.
        // Otherwise the editor opens with no arguments. The cursor is closed before the fragment
        // is shown.
        if (cursor.moveToFirst() && !BookmarkDatabaseHelper.isHistoryType(cursor.getInt(4))) {
            Bundle arguments = new Bundle();
            arguments.putString("URL", cursor.getString(1));
            arguments.putString("TITLE", cursor.getString(5));
            arguments.putInt("PARENT_ID", cursor.getInt(9));
            arguments.putInt("MY_ID", cursor.getInt(0));
            fragment.setArguments(arguments);
        }
        cursor.close();
        showFragment(fragment);
    }

    @Subscribe
    public void onEvent(AddBookmarkEvent event) {
        showFragment(new EditBookmarkFragment(this.tabManager.getActiveTab()));
    }

    @Subscribe
    public void onEvent(EditFolderEvent event) {
        EditBookmarkFolderFragment editBookmarkFolderFragment = new EditBookmarkFolderFragment();
        editBookmarkFolderFragment.setArguments(event.arguments);
        // The folder is passed on only while the weak reference still holds it. The editor is
        // shown in both cases.
        if (event.folder.get() != null) {
            editBookmarkFolderFragment.setFolder(event.folder.get(), 0);
            showFragment(editBookmarkFolderFragment);
        } else {
            showFragment(editBookmarkFolderFragment);
        }
    }

    @Subscribe
    public void onEvent(AddShortcutEvent event) {
        Tab activeTab = this.tabManager.getActiveTab();
        showFragment(new AddShortcutFragment(activeTab, event.mode));
    }

    // The toolbar's URL box was tapped: the URL editor opens over the page.
    @Subscribe
    public void onEvent(ToolbarActionEvent event) {
        showFragment(new EditUrlFragment(this.tabManager, this));
    }

    @Subscribe
    public void onEvent(ShowTabSwitcherEvent event) {
        showTabSwitcher();
    }

    @Subscribe
    public void onEvent(MenuActionEvent event) {
        // Nothing happens without an active tab. Branches are chosen by the action's ordinal, so
        // reordering the enum changes which branch runs.
        Tab active = this.tabManager.getActiveTab();
        if (active == null) {
            return;
        }
        int ordinal = event.action.ordinal();
        // Ordinals 0 and 1 mirror each other. In one kind of activity, as told by isFullscreen2(),
        // they open a blank tab after the screenshot. In the other, they start the activity whose
        // name contains the given string and move this task to the back.
        if (ordinal == 0) {
            if (!isFullscreen2()) {
                this.tabManager.captureActiveScreenshot().subscribe(this.tabManager::createBlankTab);
            } else {
                launchActivityByName("NormalActivity");
                moveTaskToBack(true);
            }
        } else if (ordinal == 1) {
            if (isFullscreen2()) {
                this.tabManager.captureActiveScreenshot().subscribe(this.tabManager::createBlankTab);
            } else {
                launchActivityByName("IncognitoActivity");
                moveTaskToBack(true);
            }
        } else if (ordinal == 2) {
            this.tabManager.captureActiveScreenshot().subscribe(() -> this.tabManager.openTab("about:startpage/news_feed", false, true));
        } else if (ordinal == 7) {
            // Shares the active tab's URL as text with its title as the subject. If no app can
            // take it, an alert is shown.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", active.getUrl());
            intent.putExtra("android.intent.extra.SUBJECT", active.getTitle());
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.choosertitle_sharevia)));
            } catch (ActivityNotFoundException e) {
                new AlertDialog.Builder(this).setTitle(R.string.application_not_available).setMessage(R.string.application_not_available).setPositiveButton(R.string.alert_dialog_ok, null).show();
            }
        } else if (ordinal == 8) {
            // The tutorial appears while its preference is true. Otherwise the action toggles the
            // mouse pad. The dialog window gets flag 8 before show and loses it after the
            // activity's system UI visibility has been copied onto its decor view.
            if (AppConfig.settings.prefs.getBoolean("mouse_tutorial", true)) {
                Dialog mouseTutorialDialog = new MouseTutorialDialog(this);
                int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                mouseTutorialDialog.getWindow().setFlags(8, 8);
                mouseTutorialDialog.show();
                mouseTutorialDialog.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                mouseTutorialDialog.getWindow().clearFlags(8);
            } else if (this.mainView.isMousePadShowing()) {
                this.mainView.hideMousePad();
            } else {
                this.mainView.showMousePad(AppConfig.settings.getMouseTrackpad());
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshMemoryEvent event) {
        // After the memory stats refresh, focus goes back to the active content when there is one.
        this.tabManager.refreshMemoryStats();
        PageInfo2 activeContent = this.tabManager.getActiveContent();
        if (activeContent != null) {
            activeContent.requestFocus();
        }
    }

    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        // The event URL is loaded in the active tab, with true passed as the second argument.
        this.tabManager.loadUrlInActiveTab(event.url, true);
    }

    @Subscribe
    public void onEvent(OpenSettingsEvent event) {
        // A new settings dialog is built for each event, with no check for one already showing. It
        // disables and re-enables the page manager through onShow and onDismiss.
        Dialog chestnutMenuDialog = new ChestnutMenuDialog(this, event.type, isFullscreen2());
        chestnutMenuDialog.setOnShowListener(this);
        chestnutMenuDialog.setOnDismissListener(this);
        chestnutMenuDialog.show();
    }

    /**
     * Applied in onCreate before the layout is inflated, and again on each theme change.
     */
    public abstract int getThemeResource();

    /**
     * A page of this screen went to a new url: the toolbar shows it.
     */
    public void onNewUrl(String url) {
        this.mainView.mToolbar.refreshState();
    }

    public boolean postRunnable(Runnable runnable) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
