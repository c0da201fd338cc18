/*
 * Connects the Android Java side of the browser to its native engine. Public Java wrappers forward
 * requests to native methods. The native side calls back through the *NativeCallback and
 * @CalledByNative methods, which read settings and device state, store small values in
 * SharedPreferences and pass events to the observer lists, to the host cast to ClientCallbacks,
 * and to media-session and notification helpers. Shared state ties these paths together: mSettings
 * is filled by loadSettings and read by the native getters; pending flags collect work requested
 * while disconnected and are replayed when the connection comes up; mPendingPage hands a page from
 * openPage or restorePage to the next page-creation callback; a locked map pairs favicon requests
 * with their replies. The constructor loads settings before initialising the native client and
 * allows only one NotificationHelper2 per process.
 */
package com.fenvoro.lemonade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ExtraInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.chromium.base.Callback;
import org.chromium.base.ObserverList;
import org.chromium.base.Promise;
import org.chromium.base.annotations.CalledByNative;

import unnamed.DownloadDbSession;
import com.fenvoro.puffinIncognito.R;
import unnamed.StringRes;
import unnamed.BrowserClientListener;
import unnamed.PlaybackController;
import unnamed.ServerNotRespondingCallback;
import unnamed.WebNotificationDelegate;
import unnamed.DialogDismissListener;
import unnamed.BrowserLifecycleManager;
import unnamed.ServiceLocator;
import unnamed.DataSavingsMode;
import unnamed.DataSavingsStats;
import unnamed.BrowserClientHooks;
import unnamed.Size;
import unnamed.ProxyManager;
import unnamed.MediaInfo;
import unnamed.ClientCallbacks;
import com.google.android.gms.common.GoogleApiAvailability;
import unnamed.NotificationHelper2;

/**
 * This class is the java layer control center.
 *
 */
public class BrowserClient implements LocationListener {

    // Log tag.
    public static final String LOGTAG = "com.fenvoro.lemonade.BrowserClient";

    public static BrowserClient sInstance = null;

    /**
     * Stored by setConnectTimeout but sent to native only by resumeClient, so a new value takes
     * effect at the next resume; the default is 5000 ms.
     */
    public int mConnectTimeoutMs = 5000;
    public long mNativeClass = 0;
    public Context mContext;
    /**
     * Starts true so the first pauseClient closes everything; because the flag is checked first,
     * repeated pauses call closeAll only once.
     */
    public boolean mIsActive = true;
    /**
     * Typed as the empty ClientHost marker but cast to ClientCallbacks by many callbacks; only the
     * enterprise server-address and server-update callbacks check it for null first.
     */
    public ClientHost mHost;
    /**
     * Native callbacks fan out over these lists. ClientListener and DownloadListener entries are
     * cast to BrowserLifecycleManager when notified, so anything else registered there throws
     * ClassCastException at the first event.
     */
    public ObserverList<ConnectionListener> mConnectionObservers = new ObserverList<ConnectionListener>();
    public ObserverList<ClientListener> mClientObservers = new ObserverList<ClientListener>();
    public ObserverList<DownloadListener> mDownloadObservers = new ObserverList<DownloadListener>();
    public ObserverList<PivotListener> mPivotObservers = new ObserverList<PivotListener>();
    /**
     * Notified by onPivotPuffinIdChangedNativeCallback after proxy credentials have been re-sent.
     */
    public ObserverList<PuffinIdListener> mPuffinIdObservers = new ObserverList<PuffinIdListener>();
    public ObserverList<WebNotificationListener> mWebNotificationObservers = new ObserverList<WebNotificationListener>();
    /**
     * Order matters: for synchronous messages the first handler to return a non-null reply wins,
     * and for async messages the first to return a promise takes the message.
     */
    public ObserverList<WebMessageHandler> mWebMessageHandlers = new ObserverList<WebMessageHandler>();

    public ProxyManager mPerfTracker = new ProxyManager();
    /**
     * A snapshot of the preferences taken by loadSettings; the native getters read this object, so
     * later preference edits reach native only after loadSettings runs again.
     */
    public Settings2 mSettings = new Settings2();
    /**
     * One-shot handoff: set by openPage and restorePage, then taken and cleared by
     * createBrowserPageNativeCallback so the page is handed out once.
     */
    public PuffinPage mPendingPage;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the client;
     * web-notification listeners, async web messages and display changes all run on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Each flag records an action requested while disconnected. onClientDidConnectNativeCallback
     * runs the action and clears the flag, so several requests made while offline turn into a
     * single run.
     */
    public boolean mPendingClearCache = false;
    public boolean mPendingSetup = false;
    public boolean mPendingClearFormData = false;
    public boolean mPendingSync = false;
    public boolean mPendingRefresh = false;
    public boolean mPendingCatalogSync = false;

    /**
     * Written after the connection observers have been notified, so an observer that calls
     * getConnectionState during onConnectionStateChanged still sees the previous status.
     */
    public int mConnectionState = 0;
    /**
     * Like mConnectionState, updated only after onReportConnectionError has reached every
     * observer.
     */
    public int mLastErrorCode = 0;
    /**
     * Recomputed on every onClientPollNetworkConnectionNativeCallback and holds the last answer.
     */
    public boolean mIsNetworkReachable;

    /**
     * Fetched lazily on the first enable, and reset to null after a SecurityException so the next
     * enable fetches it again.
     */
    public LocationManager mLocationManager = null;

    /**
     * Every read and write of mFaviconCallbacks happens inside synchronized blocks on this object.
     */
    public final Object mFaviconLock = new Object();
    /**
     * Keys are the callbacks' hashCode values passed to native as the request id;
     * executeFaviconCallback removes an entry when its reply arrives.
     */
    public Map<Integer, FaviconCallback> mFaviconCallbacks = new HashMap<Integer, FaviconCallback>();

    /**
     * Last primary-display rotation as a Surface.ROTATION_* value; onDisplayRotated compares
     * against it so an unchanged rotation is not sent to native again.
     */
    public int mRotation = 0;
    /**
     * Created only on API 17 and later and stays null below that.
     */
    public DisplayListenerBase mDisplayListener;

    /**
     * Created only on API 26 and later; every use checks for null, so media events are ignored on
     * older systems.
     */
    public MediaSessionManager mMediaSessionManager = null;
    // Web Notification
    public NotificationHelper2 mWebNotification = null;

    /**
     * Receives the reply to requestFavicon or requestFaviconFile; histId and path come straight
     * from native.
     */
    public interface FaviconCallback {
        public void onFaviconReceived(int histId, String path);
    }

    /**
     * Registers the callback before the native request so an early reply can find it. A second
     * request with the same callback object before the first reply overwrites the entry, and only
     * one reply is delivered.
     */
    public void requestFavicon(String url, String dir, FaviconCallback callback) {
        int id = callback.hashCode();
        synchronized(mFaviconLock) {
            mFaviconCallbacks.put(id, callback);
        }
        qfav(id, url, dir);
    }

    /**
     * Same pairing as requestFavicon, but the caller picks the target file and ffav receives its
     * absolute path.
     */
    public void requestFaviconFile(String url, File faviconFile, FaviconCallback callback) {
        int id = callback.hashCode();
        synchronized(mFaviconLock) {
            mFaviconCallbacks.put(id, callback);
        }
        ffav(id, url, faviconFile.getAbsolutePath());
    }

    /**
     * The entry is removed inside the lock and the callback runs outside it, so a callback can
     * start another favicon request without blocking on the lock. An id with no entry is ignored.
     */
    @CalledByNative
    public void executeFaviconCallback(int id, int histId, String path) {
        FaviconCallback callback = null;
        synchronized(mFaviconLock) {
            callback = mFaviconCallbacks.get(id);
            if (callback != null) {
                mFaviconCallbacks.remove(id);
            }
        }
        if (callback != null) {
            callback.onFaviconReceived(histId, path);
        }
    }

    /**
     * Empty marker type; the code casts the value it gets to ClientCallbacks wherever it needs
     * behaviour.
     */
    public interface ClientHost{
    }

    /**
     * Connection events from native, delivered in the order observers were added.
     */
    public interface ConnectionListener{
        public void onConnected();

        public void onReportConnectionError(int errorCode);

        public void onConnectionStateChanged(int status);
    }

    public interface ClientListener{
    }

    public interface DownloadListener{
    }

    public interface PivotListener {
        public void onPivotDataChanged();
    }
    public interface PuffinIdListener {
        public void onPuffinIdChanged();
    }

    /**
     * onReceiveWebNotification posts these calls to mHandler, so they run on the thread that
     * constructed the client.
     */
    public interface WebNotificationListener {
        public void onTheaterMode(boolean on);
        public void onKeyboardVisible(boolean on);
    }

    /**
     * Called by onReceiveWebMessageNativeCallback for synchronous messages on the calling thread,
     * and by onReceiveAsyncWebMessageNativeCallback on the handler thread.
     */
    public interface WebMessageHandler {
        // Returns a reply for the web app, or null to let the next handler try.
        public String handleWebMessage(String message);
        // Returns a non-null promise if this handler takes the async message.
        public Promise<String> handleAsyncMessage(String message);
        // Receives a web notification that the client does not handle itself.
        public void onWebNotification(String message);
    }

    /**
     * Empty marker that lets mDisplayListener be declared without naming
     * DisplayManager.DisplayListener, which only exists from API 17.
     */
    private interface DisplayListenerBase {
    }

    /**
     * Plain value holder; the field initialisers are only starting values, because loadSettings
     * overwrites every field except those it leaves untouched in the data-savings branch.
     */
    public class Settings2 {
        public String homePage;
        public String searchEngineUrl;
        public boolean mobileBrowser = false;
        public boolean popupBlock = true;
        public boolean adBlocker = false;
        /**
         * Index into R.array.pref_flash_mode_values, set by loadSettings.
         */
        public int flashMode = 2;
        /**
         * Holds 5, 3 or 1 when the preference matches an entry in pref_flash_quality_values, and 1
         * otherwise; see loadSettings.
         */
        public int flashQuality = 3;
        public boolean fixedPosition = true;
        public int fontSize;
        public boolean textReflow;
        public boolean doubleTapToZoom;
        public boolean forceEnableZoom;
        public float defaultZoomFactor;
        public boolean savePassword;
        public boolean doNotTrack;
        public boolean overflowScrollEnabled;
        public boolean httpTunnelEnabled;
        public boolean httpTunnelFallback;
        public boolean proxyErrorFallback;
        public boolean imageCompressionEnabled;
        /**
         * Set only when data savings are supported and the stored mode has ordinal 0, 1 or 2.
         */
        public int imageCompressionOccasion;
        public int imageCompressionLevel;
        public boolean autoSaveCookie;
    }

    /**
     * The steps run in a fixed order: capture the rotation, start display listening, load
     * settings, initialise native, record the first launch, install the hooks and media session,
     * then claim the notification singleton. A second construction in the same process throws
     * IllegalStateException at that last step, after native initialisation has already run.
     */
    @SuppressLint("infer")
    public BrowserClient(Context context, ClientHost host, String serverHost, boolean VIPcontent) {
        mContext = context;
        mHost = host;

        // Seeds mRotation so the first display change is compared against the real starting
        // rotation.
        mRotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        if (LemonUtilities.isApiLevelAtLeast(17)) {
            mDisplayListener = new DisplayChangeListener();
            ((DisplayChangeListener) mDisplayListener).startListening();
        }

        // Fills mSettings before initNativeClient, so the native getters have values as soon as
        // native starts.
        loadSettings();
        initNativeClient(serverHost, mContext, VIPcontent);
        // record the first launch time as a UTC time string
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Written only when the key is missing, so the stored value keeps the very first launch.
        if (pref.getString("first_launch_time", null) == null) {
            // Uses a yyyy-MM-dd HH:mm:ss pattern in UTC with an English locale, so the stored
            // string has ASCII digits and does not depend on the device's time zone or language.
            SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utcTime = utcFormater.format(new Date());
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("first_launch_time", utcTime);
            editor.apply();
        }
        // Replaces any earlier BrowserClientHooks.sInstance with one bound to this client.
        BrowserClientHooks.sInstance = new BrowserClientHooks(mContext, new BrowserClientListener(this));

        if (LemonUtilities.isApiLevelAtLeast(26)) {
            mMediaSessionManager = new MediaSessionManager(mContext, new PlaybackController(this));
        }

        // Guards the process-wide notification singleton; nothing in this class clears it, so it
        // is set once per process.
        if (NotificationHelper2.sInstance != null) {
            throw new IllegalStateException("There must only be a single WebNotification.");
        }
        NotificationHelper2.sInstance = new NotificationHelper2(mContext, new WebNotificationDelegate(this));
        mWebNotification = NotificationHelper2.sInstance;
    }

    public static ObserverList getClientObservers(BrowserClient client) {
        return client.mClientObservers;
    }

    /**
     * Only prints a RuntimeException stack trace with the current thread id; nothing is thrown and
     * execution continues.
     */
    public static void nativeCrashedNativeCallback() {
        new RuntimeException(
                "crashed here (native trace should follow after the Java trace. Please use gdb to attach the process now. TID="+
                android.os.Process.myTid() + " )").printStackTrace();
    }

    /**
     * Maps true to resumeClient, which re-sends the connect timeout, and false to pauseClient.
     */
    public void setActive(boolean active) {
        if (active) {
            resumeClient();
        } else {
            pauseClient();
        }
    }

    public void refreshRenderer() {
        rc();
    }

    /**
     * Does nothing without a manager or when the requested foreground state already holds. Leaving
     * the foreground while media is present sets state 1 and signals a session start; the running
     * state is reported on every change.
     */
    public void setMediaSessionActive(boolean active) {
        MediaSessionManager manager = mMediaSessionManager;
        if (manager != null && active != manager.mForeground) {
            manager.mForeground = active;
            manager.updateMediaSession();
            manager.updateNotification();
            if (!manager.mForeground && manager.mediaInfo.hasMedia) {
                manager.setState(1);
                ((PlaybackController) manager.mListener).onMediaSessionStarted();
            }
            ((PlaybackController) manager.mListener).onRunningStateChanged(manager.isRunning());
        }
    }

    public void clearSessionData() {
        sc();
    }

    public void closeSession() {
        b();
    }

    /**
     * Re-sends the stored timeout before marking the client active.
     */
    public void resumeClient() {
        applyConnectTimeout(mConnectTimeoutMs);
        mIsActive = true;
    }

    /**
     * Calls closeAll only when moving from active to inactive.
     */
    public void pauseClient() {
        if (mIsActive) {
            closeAll();
        }
        mIsActive = false;
    }

    public void resetMediaSession() {
        nsmps();
    }

    // A web notification, or one of its actions (index -1: the notification itself), was tapped.
    public void onNotificationClicked(String notificationId, String origin, String reply, int actionIndex, String scope) {
        onfclk(notificationId, origin, reply, true, actionIndex, scope);
    }

    /**
     * Passes false as the fourth native argument.
     */
    public void onNotificationClosed(String notificationId, String origin, boolean byUser) {
        onfclz(notificationId, origin, byUser, false);
    }

    public void applySettings() {
        c();
    }
    public void pushClipboard() {
        w();
    }

    public ProxyManager getStats() {
        return mPerfTracker;
    }

    // The remote server that relays this client's downloads (a resumed download asks it again).
    public native String getProxyHost();

    public native int getProxyPort();

    /**
     * Returns an empty string if the constructor has not yet recorded a first-launch time.
     */
    public String getFirstLaunchTime() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getString("first_launch_time", "");
    }

    public String[] getInitTabUrls() {
        return queryStringArray("init_tab_url");
    }

    /**
     * Only the first returned element counts: "1" gives true, while any other value or an empty
     * array gives false.
     */
    public boolean isSearchEngineEnabled() {
        String[] searchEngineEnabled = queryStringArray("search_engine_enabled");
        if (searchEngineEnabled.length > 0) {
            return (searchEngineEnabled[0].equals("1")) ? true : false;
        }
        return false;
    }

    public String[] getSearchEngines() {
        return queryStringArray("search_engine");
    }

    public String[] getSearchTags() {
        return queryStringArray("search_tag");
    }

    public void loadUrlWithSize(String url, int width, int height, int offsetTopPx, int offsetBottomPx, boolean fullscreen) {
        a(url, width, height, offsetTopPx, offsetBottomPx, fullscreen);
    }

    public void setScaleFactor(int scale) {
        x(scale);
    }

    public void setScreenRotation(int rotation) {
        sdo(rotation);
    }

    public void onTabSwitched(int tab) {
        dmsa(tab);
    }

    /**
     * Intentionally empty; closing a tab triggers nothing here.
     */
    public void onTabClosed(int tabId) {}

    public void reset() {}

    /**
     * Observers are added to chromium ObserverLists and are notified in the order they were added.
     */
    public void addClientListener(ClientListener client) {
        mClientObservers.addObserver(client);
    }

    public void addConnectionListener(ConnectionListener listener) {
        mConnectionObservers.addObserver(listener);
    }

    public void addDownloadListener(DownloadListener listener) {
        mDownloadObservers.addObserver(listener);
    }

    public void addPivotListener(PivotListener listener) {
        mPivotObservers.addObserver(listener);
    }
    public void addWebNotificationListener(WebNotificationListener listener) {
        mWebNotificationObservers.addObserver(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        mConnectionObservers.removeObserver(listener);
    }
    public void removePivotListener(PivotListener listener) {
        mPivotObservers.removeObserver(listener);
    }
    public void removeWebNotificationListener(WebNotificationListener listener) {
        mWebNotificationObservers.removeObserver(listener);
    }

    public int getErrorCode() {
        return mLastErrorCode;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public int getCertNotifications() {
        return ac();
    }

    /**
     * Academy builds always get a fixed template whose {keywords} placeholder stands for the
     * query; other builds get the stored preference, which is empty by default.
     */
    public String getSearchEngineUrl() {
        if (LemonUtilities.isAcademyBuild()) {
            return "http://www.search.example/academy/search/?q={keywords}";
        } else {
            return mSettings.searchEngineUrl;
        }
    }

    /**
     * Runs now if connected, otherwise marks it for replay when the connection is reported.
     */
    public void clearFormData() {
        if (isConnected()) {
            nativeClearAutocompleteData();
        } else {
            mPendingClearFormData = true;
        }
    }

    /**
     * Stores the page first so that createBrowserPageNativeCallback can claim it when native asks
     * for a page during the load. A null url falls back to the home page, and the size is in dip.
     */
    public void openPage(PuffinPage page, String url, int offsetTopPx, int offsetBottomPx) {
        mPendingPage = page;
        Size size = page.getContentView().getSizeDip();
        if (url == null) {
            url = mSettings.homePage;
        }
        loadUrlWithSize(url, size.mWidth, size.mHeight, offsetTopPx, offsetBottomPx, page.isFullscreen2());
    }

    /**
     * Uses the same pending-page handoff as openPage, but sends the saved history index, titles
     * and urls instead of a single url.
     */
    public void restorePage(PuffinPage page, NavigationHistoryInfo history, int offsetTopPx, int offsetBottomPx) {
        mPendingPage = page;
        Size size = page.getContentView().getSizeDip();
        restoreSitePermissions(history.mCurrentIndex, history.mTitle, history.mUrl, size.mWidth, size.mHeight, offsetTopPx, offsetBottomPx, page.isFullscreen2());
    }

    /**
     * Returns an empty string when native reports no server info.
     */
    public String getServerIp() {
        ServerInfo info = gsi();
        return info == null ? "" : info.mServerIP;
    }

    public String getPageInfo() {
        return queryPuffinInfo();
    }

    public String queryPuffinInfo() {
        return gpi();
    }

    public String getAbInfo() {
        return ab();
    }

    public byte[] getClientLicenseData() {
        return gcle();
    }

    /**
     * Rebuilds mSettings from the default SharedPreferences and the build flavour, then sends it
     * to native through applySettings.
     */
    public void loadSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mSettings.homePage = prefs.getString("set_home_page", mContext.getString(StringRes.default_homepage));
        mSettings.searchEngineUrl = prefs.getString("default_search_engine_url", "");
        // Without Flash support the mode is forced to 2 whatever is stored.
        if (LemonUtilities.getInstance().supportsFlash()) {
            String flashModeId = prefs.getString("flash_mode", "AUTO");
            CharSequence flashModeIds[] = mContext.getResources().getTextArray(R.array.pref_flash_mode_values);
            // unknown values fall back to mode 1
            mSettings.flashMode = 1;
            // The mode is the index of the matching entry in pref_flash_mode_values; if the stored
            // id appears at index 0, flashMode becomes 0.
            for (int i = 0; i < flashModeIds.length; ++i) {
                if (flashModeIds[i].equals(flashModeId)) {
                    mSettings.flashMode = i;
                    break;
                }
            }
        } else {
            mSettings.flashMode = 2;
        }
        String flashQualityId = prefs.getString("flash_quality", "MEDIUM");
        CharSequence flashQualityIds[] = mContext.getResources().getTextArray(R.array.pref_flash_quality_values);
        // unknown values fall back to quality 1
        mSettings.flashQuality = 1;
        // Quality is derived from the matched index as 5 - 2*i: index 0 gives 5, index 1 gives 3,
        // index 2 gives 1. A stored id with no match keeps the preset 1.
        for (int i = 0; i < flashQualityIds.length; ++i) {
            if (flashQualityIds[i].equals(flashQualityId)) {
                mSettings.flashQuality = 5 - (2 * i);
                break;
            }
        }
        // Stored inverted: the key asks for desktop mode, so mobileBrowser is its negation.
        // Academy and desktop builds default to desktop, which makes mobileBrowser false there
        // unless the user changed it.
        mSettings.mobileBrowser = !prefs.getBoolean("request_desktop_mode", LemonUtilities.isAcademyBuild() || LemonUtilities.isDesktopBuild());
        mSettings.popupBlock = prefs.getBoolean("block_popup_windows", true);
        // The ad blocker defaults to on only for incognito builds.
        mSettings.adBlocker = prefs.getBoolean("enable_ad_blocker", LemonUtilities.isIncognitoBuild());
        // Text reflow and double-tap zoom are always false here, whatever the user has stored.
        mSettings.textReflow = false;
        mSettings.doubleTapToZoom = false;
        mSettings.forceEnableZoom = prefs.getBoolean("enable_force_enable_zoom", false);
        mSettings.savePassword = prefs.getBoolean("enable_save_password", true);
        mSettings.doNotTrack = prefs.getBoolean("enable_do_not_track", false);
        mSettings.overflowScrollEnabled = true;
        mSettings.httpTunnelEnabled = prefs.getBoolean("enable_http_tunnel", false);
        mSettings.httpTunnelFallback = prefs.getBoolean("enable_http_tunnel_fallback", false);
        mSettings.proxyErrorFallback = prefs.getBoolean("enable_proxy_error_fallback", true);
        if (LemonUtilities.getInstance().supportsDataSavings()) {
            // valueOf throws IllegalArgumentException if the stored string is not a constant name,
            // and loadSettings does not catch it.
            DataSavingsMode dataSavingMode =
                    DataSavingsMode.valueOf(prefs.getString("settings_data_savings_mode", DataSavingsMode.DEFAULT.name()));
            mSettings.imageCompressionLevel = prefs.getInt("image_compression_level", 30);
            // Ordinals 0 and 1 always enable compression, with default occasions 2 and 3; ordinal
            // 2 reads the enable flag and defaults the occasion to 0. Any other ordinal leaves
            // both fields as they were.
            switch (dataSavingMode.ordinal()){
                case 0:
                    mSettings.imageCompressionEnabled = true;
                    mSettings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 2);
                    break;
                case 1:
                    mSettings.imageCompressionEnabled = true;
                    mSettings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 3);
                    break;
                case 2:
                    mSettings.imageCompressionEnabled = prefs.getBoolean("enable_image_compression", false);
                    mSettings.imageCompressionOccasion = prefs.getInt("image_compression_occasion", 0);
                    break;
            }
        } else {
            mSettings.imageCompressionEnabled = false;
        }
        mSettings.fixedPosition = prefs.getBoolean("enable_fixed_position", true);
        // Incognito builds follow the system font scale instead of a stored size: a fontScale of
        // 1.15 gives round(18.4) = 18.
        if (LemonUtilities.isIncognitoBuild()) {
            mSettings.fontSize = Math.round(mContext.getResources().getConfiguration().fontScale * 16f);
        } else {
            // getFloat throws ClassCastException when the key holds an int, so that case is read
            // again with getInt.
            try {
                mSettings.fontSize = Math.round(prefs.getFloat("customized_font_size", 16f));
            } catch (java.lang.ClassCastException e) {
                // The font size may be stored as an int.
                mSettings.fontSize = prefs.getInt("customized_font_size", 16);
            }
        }
        mSettings.defaultZoomFactor = prefs.getFloat("default_zoom_factor", 1.0f);
        mSettings.autoSaveCookie = prefs.getBoolean("enable_auto_save_cookie", true);
        // Must come last so native receives the complete snapshot.
        applySettings();
    }

    public float getScreenDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    /**
     * Masking keeps only the screen-size class bits of screenLayout, one of the
     * Configuration.SCREENLAYOUT_SIZE_* values.
     */
    public int getScreenSizeNativeCallback() {
        return LemonUtilities.sApplicationContext.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Only stored here; resumeClient is what sends the value to native.
     */
    public void setConnectTimeout(int waitTimeMs) {
        mConnectTimeoutMs = waitTimeMs;
    }

    public void applyConnectTimeout(int timeout) {
        f(timeout);
    }

    public void refreshClientInfo() {
        uci();
    }

    /**
     * Like the other ...WhenConnected methods: run now when isConnected, otherwise set a flag that
     * the connect callback replays.
     */
    public void fetchCatalogWhenConnected() {
        if (isConnected()) {
            fetchCatalog();
        } else {
            mPendingCatalogSync = true;
        }
    }

    public void runSetupWhenConnected() {
        if (isConnected()) {
            runSetup();
        } else {
            mPendingSetup = true;
        }
    }

    public void syncWhenConnected() {
        if (isConnected()) {
            cd2ct();
        } else {
            mPendingSync = true;
        }
    }

    public void refreshWhenConnected() {
        if (isConnected()) {
            refresh();
        } else {
            mPendingRefresh = true;
        }
    }

    public void clearCache() {
        if (isConnected()) {
            clearWebCache();
        } else {
            mPendingClearCache = true;
        }
    }

    /**
     * Entries live in the private "HasRequestedSitePermission" file under the key built by
     * permissionKey.
     */
    public void setSitePermissionRequested(String permission, String origin, boolean requested) {
        mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE).edit().putBoolean(permissionKey(permission, origin), requested).apply();
    }

    /**
     * Clears every stored entry, then asks native to revoke four permission ids one by one.
     */
    public void revokeSitePermissions() {
        mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE).edit().clear().apply();

        nativeRevokePermission(3);
        nativeRevokePermission(4);
        nativeRevokePermission(9);
        nativeRevokePermission(8);
    }

    /**
     * Joins the two values with a colon: permission "mic" and origin "site" give "mic:site".
     */
    public final String permissionKey(String permission, String origin) {
        return String.format("%s:%s", permission, origin);
    }

    /**
     * Returns false both when no entry exists and when the entry was stored as false.
     */
    public boolean hasRequestedSitePermission(String permission, String origin) {
        return mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE).getBoolean(permissionKey(permission, origin), false);
    }

    /**
     * True as soon as any value was stored, even false, unlike hasRequestedSitePermission.
     */
    public boolean hasSitePermissionEntry(String permission, String origin) {
        return mContext.getSharedPreferences("HasRequestedSitePermission", Context.MODE_PRIVATE).contains(permissionKey(permission, origin));
    }

    public void restoreSitePermissions(int currentIndex, String[] titles, String[] urls, int width, int height, int offsetTopPx, int offsetBottomPx, boolean fullscreen) {
        rstsrp(currentIndex, titles, urls, width, height, offsetTopPx, offsetBottomPx, fullscreen);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * For each entry in LemonUtilities.sProxySettings, sends two values, the username under
     * address:port:U and the password under address:port:P; a proxy host:8080 yields the keys
     * host:8080:U and host:8080:P.
     */
    public void syncProxyCredentials() {
        String hostname;
        String username;
        String password;

        ArrayList<ProxySetting> pst = LemonUtilities.sProxySettings;
        for (int i = 0; i < pst.size(); i++) {
            hostname = pst.get(i).mAddress+":"+pst.get(i).mPort+":"+"U";
            username = pst.get(i).mUsername;
            this.setProxyValue(hostname, username);

            hostname = pst.get(i).mAddress+":"+pst.get(i).mPort+":"+"P";
            password = pst.get(i).mPassword;
            this.setProxyValue(hostname, password);
        }
    }

    public void closeAll() {
        g();
    }

    public String lookupDomain(String domain){
        return lcd(domain);
    }
    public String lookupValue(String key){
        return lookupDomain(key);
    }
    public void flushCookies() {
        orc();
    }
    public void clearLocalCache() {
        lcf();
    }
    public void saveSetting(String key, String value){
        wsl(key, value);
    }
    public String[] queryStringArray(String query){
        return qpd(query);
    }
    public void setProxyValue(String key, String value){
        scd(key, value);
    }
    public void setProxyPassword(String hostname, String password) {
        udsd(hostname, password);
    }

    /**
     * Any other status from gcs, including transitional ones, counts as not connected for the
     * pending-action logic.
     */
    public boolean isConnected() {
        // status 2 means connected
        return getConnectionStatus() == 2;
    }
    public int getConnectionStatus() {
        return gcs();
    }
    public void updateMetrics() {
        hms();
    }
    public boolean isPurchaseRequired() {
        return iprq();
    }
    public boolean isRenderEnabled() {
        return iire();
    }
    public long getSessionDuration() {
        return gsdu();
    }
    public long hwnd() {
        return gcdu();
    }

    public void initNativeClient(String serverHost, Context context, boolean VIPcontent) {
        nni(serverHost, context, VIPcontent);
    }

    /**
     * Uses the seven-argument sp overload; the float accuracy, bearing and speed are widened to
     * double.
     */
    public void sendLocation(Location location) {
        sp(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy(),
                location.getBearing(), location.getSpeed(), location.getTime());
    }

    public void reportServerNotResponding(boolean terminate, boolean uiPrompt) {
        nativeRespodServerNotResponding(terminate, uiPrompt);
    }

    /**
     * When client observers exist, each manager records the event with a
     * ServerNotRespondingCallback and every one of its activities shows the dialog. With no
     * observers, native is answered at once with isPepper as terminate and uiPrompt true.
     */
    @CalledByNative
    private void notifyServerNotResponding(boolean isPepper) {
        if (mClientObservers.size() > 0) {
            for(final ClientListener observer : mClientObservers){
                BrowserLifecycleManager manager = (BrowserLifecycleManager) observer;
                BrowserLifecycleManager.LifecycleState state = manager.lifecycleState;
                state.pendingTabChange = true;
                state.pendingTabId = isPepper;
                state.pendingDismissListener = new ServerNotRespondingCallback(manager);
                for (PuffinActivity activity : manager.puffinActivities) {
                    activity.showNotRespondingDialog(isPepper, manager.lifecycleState.pendingDismissListener);
                }
            }
        } else {
            reportServerNotResponding(isPepper, true);
        }
    }

    // Stores the license check count.
    public void setCheckNativeCallback(int time) {
        // Stored under li_check_times in the default preferences; the getter returns 0 until
        // something is written.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("li_check_times", time);
        editor.apply();
    }

    public int getCheckNativeCallback() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getInt("li_check_times", 0);
    }

    /**
     * This and the following *SettingNativeCallback getters return the mSettings snapshot, so they
     * reflect the last loadSettings and not live preference edits.
     */
    public boolean getPopupBlockSettingNativeCallback() {
        return mSettings.popupBlock;
    }

    public boolean getAdBlockerSettingNativeCallback() {
        return mSettings.adBlocker;
    }

    public boolean getForceEnableZoomSettingNativeCallback() {
        return mSettings.forceEnableZoom;
    }

    public boolean getSavePasswordSettingNativeCallback() {
        return mSettings.savePassword;
    }

    public boolean getDNTSettingNativeCallback() {
        return mSettings.doNotTrack;
    }

    public boolean getAutoSaveCookieSettingNativeCallback() {
        return mSettings.autoSaveCookie;
    }

    public boolean getTextReflowSettingNativeCallback() {
        return mSettings.textReflow;
    }

    public boolean getDoubleTapToZoomSettingNativeCallback() {
        return mSettings.doubleTapToZoom;
    }

    public float getDefaultZoomFactorSettingNativeCallback() {
        return mSettings.defaultZoomFactor;
    }

    public int getCustomizedFontSizeNativeCallback() {
        return mSettings.fontSize;
    }

    public boolean getEnableFixedPositionSettingNativeCallback() {
        return mSettings.fixedPosition;
    }

    public boolean getOverflowScrollSettingNativeCallback() {
        return mSettings.overflowScrollEnabled;
    }

    public boolean getHttpTunnelSettingNativeCallback() {
        return mSettings.httpTunnelEnabled;
    }

    public boolean getHttpTunnelFallbackSettingNativeCallback() {
        return mSettings.httpTunnelFallback;
    }

    public boolean getProxyErrorFallbackSettingNativeCallback() {
        return mSettings.proxyErrorFallback;
    }

    public boolean getEnableImgCompressionNativeCallback() {
        return mSettings.imageCompressionEnabled;
    }

    public int getImgCompressionOccasionNativeCallback() {
        return mSettings.imageCompressionOccasion;
    }

    public int getImgCompressionLevelNativeCallback() {
        return mSettings.imageCompressionLevel;
    }

    public boolean getMobileBrowserSettingNativeCallback() {
        return mSettings.mobileBrowser;
    }

    public int getFlashModeSettingNativeCallback() {
        return mSettings.flashMode;
    }

    public int getFlashQualitySettingNativeCallback() {
        return mSettings.flashQuality;
    }

    public String getSearchEngineNativeCallback() {
        return getSearchEngineUrl();
    }

    public String getClientVersionNativeCallback() {
        return LemonUtilities.getClientVersion();
    }

    public String getDeviceIdNativeCallback() {
        return LemonUtilities.getDeviceId();
    }

    /**
     * A large image cache is chosen when total storage is at least 2048 MB.
     */
    public boolean useLargeImageCacheNativeCallback() {
        return LemonUtilities.getTotalStorageMb() >= 2048.0;
    }

    public void syncLocalClipboardNativeCallback() {
        pushClipboard();
    }

    /**
     * Reads the server_addresses asset through the host's context and returns it line by line,
     * each line followed by a newline, so lines "a" and "b" give "a\nb\n". Without a host, or on
     * any IOException, it returns an empty string and drops any partial text.
     */
    @CalledByNative
    public String getDefaultServerAddressDataForEnterpriseNativeCallback() {
        AssetManager assetManager;
        if (mHost != null) {
            assetManager = ((ClientCallbacks) mHost).mContext.getResources().getAssets();
        } else {
            return "";
        }
        InputStream ims = null;
        StringBuffer sb = new StringBuffer();

        try {
            ims = assetManager.open("server_addresses");
            BufferedReader reader = new BufferedReader(new InputStreamReader(ims, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            sb = new StringBuffer();
        } finally {
            // The stream is closed in finally whether reading succeeds or fails; the reader
            // wrapping it is not closed separately.
            LemonUtilities.closeQuietly(ims);
        }

        String data = sb.toString();
        return data;
    }

    public void licenseCheckFailedNativeCallback(boolean renewOnly, boolean warnOnly) {}

    /**
     * Sends level 15, TRIM_MEMORY_RUNNING_CRITICAL, to every activity of every client observer.
     */
    @CalledByNative
    public void onMemoryPressureNativeCallback() {
        for (final ClientListener observer : mClientObservers) {
            for (PuffinActivity activity : ((BrowserLifecycleManager) observer).puffinActivities) {
                activity.onTrimMemory(15);
            }
        }
    }

    public void onWarnMemoryLimitNativeCallback(int megabytes) {
    }

    /**
     * Always reports the app as not installed; the install and uninstall callbacks below likewise
     * always return false.
     */
    @CalledByNative
    public boolean onIsAppInstalledNativeCallback(String packageId) {
        return false;
    }

    @CalledByNative
    public boolean onInstallAppNativeCallback(String packageId) {
        return false;
    }


    @CalledByNative
    public boolean onUninstallAppNativeCallback(String packageId) {
        return false;
    }

    /**
     * Passes the export request on to the host cast to ClientCallbacks.
     */
    public void onBookmarkExportNativeCallback() {
        ((ClientCallbacks) mHost).exportBookmarks();
    }

    /**
     * The import is handed to the host, but false is returned whatever happens.
     */
    public boolean onBookmarkImportNativeCallback(String path) {
        ((ClientCallbacks) mHost).importBookmarks(path);
        return false;
    }

    /**
     * A stored empty string is treated like a missing key: false is returned and nothing is
     * removed. Otherwise the key is removed asynchronously through apply and true is returned.
     */
    public boolean onBrowserClientDeleteCredentialNativeCallback(String key) {
        SharedPreferences pref = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE);
        if (pref.getString(key, "").equals("")) {
            return false;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
        return true;
    }

    /**
     * Returns an empty string when the key is not present in the private credential preferences.
     */
    public String onBrowserClientLoadCredentialNativeCallback(String key) {
        return mContext.getSharedPreferences("credential", Context.MODE_PRIVATE).getString(key, "");
    }

    public void onBrowserClientSaveCredentialNativeCallback(String key, String value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("credential", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Every download observer is cast to BrowserLifecycleManager and receives the path, byte count
     * and percentage.
     */
    public void onBrowserClientSetDownloadProgressNativeCallback(
            String path,
            long receivedBytes,
            float percentage) {

        for(final DownloadListener observer : mDownloadObservers){
            ((BrowserLifecycleManager)observer).forwardTimedEvent(path, receivedBytes, percentage);
        }
    }

    public void onBrowserClientSetDownloadStateNativeCallback(
            String url, String date, String size, String path, String state){

        for(final DownloadListener observer : mDownloadObservers){
            ((BrowserLifecycleManager)observer).forwardLabeledEvent(url, date, size, path, state);
        }
    }

    // Method for native library to notify Java layer that it is connected.
    public void onClientDidConnectNativeCallback(int status) {
        // Pending actions replay in a fixed order: setup, web cache, form data, sync, refresh,
        // then catalog. Each flag is cleared after its action runs.
        if (mPendingSetup) {
            runSetup();
            mPendingSetup = false;
        }

        if (mPendingClearCache) {
            clearWebCache();
            mPendingClearCache = false;
        }

        if (mPendingClearFormData) {
            nativeClearAutocompleteData();
            mPendingClearFormData = false;
        }

        if (mPendingSync) {
            cd2ct();
            mPendingSync = false;
        }

        if (mPendingRefresh) {
            refresh();
            mPendingRefresh = false;
        }

        if (mPendingCatalogSync) {
            fetchCatalog();
            mPendingCatalogSync = false;
        }

        // For each lifecycle manager: mark it connected, dismiss reload dialogs, re-send the
        // rotation, sync the download database, and tell the connection handler when the status
        // allows progress.
        for (ClientListener observer : mClientObservers) {
            // Only statuses 0 and 2 show progress, and the same two gate onConnected for the
            // connection observers below.
            boolean showProgress = status == 0 || status == 2;
            BrowserLifecycleManager manager = (BrowserLifecycleManager) observer;
            BrowserLifecycleManager.LifecycleState state = manager.lifecycleState;
            state.connected = true;
            state.pendingLoadProgress = showProgress;
            state.pendingTabChange = false;
            state.pendingDismissListener = null;
            for (PuffinActivity activity : manager.puffinActivities) {
                activity.dismissReloadDialog();
                activity.setToolbarShown(showProgress);
            }
            Display display = ((WindowManager) manager.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Reaches native only if the rotation differs from the one last sent, because
            // onDisplayRotated compares against mRotation.
            manager.browserClient.onDisplayRotated(display);
            DownloadDbSession session = new DownloadDbSession(manager.mContext);
            // The database is closed in finally, so a failed sync does not leave it open.
            try {
                session.sync();
            } finally {
                session.mDatabase.close();
            }
            if (showProgress) {
                ServiceLocator.Holder.INSTANCE.mConnectionHandler.onConnected();
            }
        }

        // Other statuses still mark every lifecycle state as connected above, but connection
        // observers hear onConnected only for 0 and 2.
        if (status == 0 || status == 2) {
            for(final ConnectionListener observer : mConnectionObservers){
                observer.onConnected();
            }
        }
    }

    public void fetchCatalog() {
        cat();
    }

    public void runSetup() {
        e();
    }

    public void clearWebCache() {
        d();
    }

    public void refresh() {
        csp();
    }

    /**
     * Each manager keeps the download details and a DialogDismissListener, and every one of its
     * activities shows the authentication dialog with them.
     */
    public void onNeedProxyAuthenticationNativeCallback(int downloadType, String downloadName,
                            int downloadFlags, String downloadPath) {
        for(final ClientListener observer : mClientObservers){
            BrowserLifecycleManager manager = (BrowserLifecycleManager) observer;
            BrowserLifecycleManager.LifecycleState state = manager.lifecycleState;
            state.pendingDownload = true;
            state.pendingDownloadType = downloadType;
            state.pendingDownloadName = downloadName;
            state.pendingDownloadFlags = downloadFlags;
            state.pendingDownloadPath = downloadPath;
            state.pendingDownloadListener = new DialogDismissListener(manager);
            for (PuffinActivity activity : manager.puffinActivities) {
                activity.showAuthDialog(downloadType, downloadName, downloadFlags, downloadPath,
                        manager.lifecycleState.pendingDownloadListener);
            }
        }
    }

    public void enableLocationProviderNativeCallback(boolean enable, boolean highAccuracy) {
        if (enable) {
            long minTimeMs;
            float minDistance;
            // High accuracy asks for updates every 5000 ms or 1 m of movement; otherwise every
            // 10000 ms or 100 m.
            if (highAccuracy) {
                minTimeMs = 5000L;
                minDistance = 1.0f;
            } else {
                minTimeMs = 10000L;
                minDistance = 100.0f;
            }
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            String provider;
            // Outside TV builds, GPS is chosen when high accuracy is requested or the network
            // provider is off; TV builds always use the network provider.
            if (!LemonUtilities.isTvBuild() && (highAccuracy || !mLocationManager.isProviderEnabled("network"))) {
                provider = "gps";
            } else {
                provider = "network";
            }
            try {
                // If the chosen provider is disabled, no updates are requested and nothing is
                // sent.
                if (mLocationManager.isProviderEnabled(provider)) {
                    Location lastKnownLocation = mLocationManager.getLastKnownLocation(provider);
                    long now = System.currentTimeMillis();
                    // reuse the last fix if it is recent enough
                    if (lastKnownLocation != null && now - lastKnownLocation.getTime() < minTimeMs) {
                        // With a 5000 ms window, a fix 3 s old is sent at once, while one 8 s old
                        // is skipped until the next update.
                        sendLocation(lastKnownLocation);
                    }
                    mLocationManager.requestLocationUpdates(provider, minTimeMs, minDistance, this);
                }
            } catch (SecurityException e) {
                // A SecurityException, for example when location permission is missing, drops this
                // listener and forgets the manager so the next enable starts fresh.
                mLocationManager.removeUpdates(this);
                mLocationManager = null;
            }
        } else {
            // Disabling with no manager yet is a no-op.
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix from the registered provider is sent on to native.
        sendLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onClientDidRemovePageNativeCallback(PuffinPage view) {
    }

    /**
     * Reachable means there is an active network and it reports itself available; with no
     * connectivity service, the answer is false.
     */
    public boolean onClientPollNetworkConnectionNativeCallback() {
        ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            mIsNetworkReachable = netInfo != null && netInfo.isAvailable();
        } else {
            mIsNetworkReachable = false;
        }
        return mIsNetworkReachable;
    }

    @CalledByNative
    public boolean needToShowVideoGestureTutorialNativeCallback() {
        // TV and desktop builds never show it. Elsewhere the first call returns true and turns the
        // preference off, so later calls return false.
        if (!LemonUtilities.isTvBuild() && !LemonUtilities.isDesktopBuild()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean show = pref.getBoolean("show_video_gesture_tutorial", true);
            if (show) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("show_video_gesture_tutorial", false);
                editor.apply();
            }
            return show;
        }
        return false;
    }

    // Used by PRS server to notify Java layer notification related actions.
    @CalledByNative
    public void onReceiveWebNotification(String message) {
        // The four keyword messages are matched without regard to case and posted to mHandler. Any
        // other message goes synchronously, on the calling thread, to the web message handlers.
        if (message.equalsIgnoreCase(new String("EnterTheaterMode"))) {
            mHandler.post(() -> {
                    for (WebNotificationListener listener : mWebNotificationObservers) {
                        listener.onTheaterMode(true);
                    }
                });
        } else if (message.equalsIgnoreCase(new String("LeaveTheaterMode"))) {
            mHandler.post(() -> {
                    for (WebNotificationListener listener : mWebNotificationObservers) {
                        listener.onTheaterMode(false);
                    }
                });
        } else if (message.equalsIgnoreCase(new String("ShowKeyboard"))) {
            mHandler.post(() -> {
                    for (WebNotificationListener listener : mWebNotificationObservers) {
                        listener.onKeyboardVisible(true);
                    }
                });
        } else if (message.equalsIgnoreCase(new String("HideKeyboard"))) {
            mHandler.post(() -> {
                    for (WebNotificationListener listener : mWebNotificationObservers) {
                        listener.onKeyboardVisible(false);
                    }
                });
        } else {
            // Unlike web messages, a notification reaches every handler, not only the first.
            for (WebMessageHandler handler : mWebMessageHandlers) {
                handler.onWebNotification(message);
            }
        }
    }

    @CalledByNative
    public void onWriteClipboard(String text, String format) {
        // The format argument is ignored; the text is always written as plain text through
        // BrowserClientHooks.
        BrowserClientHooks.setClipboardText(mContext, text);
    }

    @CalledByNative
    private void onReceiveAsyncWebMessageNativeCallback(final String message, final long nativePtr) {
        // Runs on the handler thread; the native pointer identifies the request and is passed back
        // to nrawm with the answer.
        mHandler.post(() -> {
                for (WebMessageHandler handler : mWebMessageHandlers) {
                    Promise<String> promise = handler.handleAsyncMessage(message);
                    if (promise != null) {
                        // Success answers with the result and an empty error; failure answers with
                        // an empty result and the exception text.
                        Callback<String> callback = (String result) -> { nrawm(nativePtr, result, ""); };
                        Callback<Exception> errorCallback = (exception) -> { nrawm(nativePtr, "", exception.toString()); };
                        promise.then(callback, errorCallback);
                        return;
                    }
                }
                // Reached only when no handler returned a promise.
                nrawm(nativePtr, "", "Invalid call");
            });
    }

    // Used by PRS server to notify Java layer notification related actions.
    public String onReceiveWebMessageNativeCallback(String message) {
        // parse message
        boolean isDataSavingsSummary = message.startsWith("QueryDataSavingsSummary");
        // Parameters follow the command after ';' as key=value pairs, for example
        // start_date=yyyy-MM-dd. Missing or unparseable dates stay null and are passed to
        // DataSavingsStats as null; a part that splits into anything other than two pieces is
        // ignored.
        boolean isDataSavingsDetails = message.startsWith("QueryDataSavingsDetails");
        if (isDataSavingsSummary || isDataSavingsDetails) {
            String[] paramsPart = message.split(";");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date startDate = null;
            Date endDate = null;
            for(int i = 1; i < paramsPart.length; i++) {
                String[] param = paramsPart[i].split("=");
                if (param.length == 2) {
                    if (param[0].equalsIgnoreCase("start_date")) {
                        try {
                            startDate = format.parse(param[1]);
                        } catch (ParseException e) {
                        }
                    } else if (param[0].equalsIgnoreCase("end_date")) {
                        try {
                            endDate = format.parse(param[1]);
                        } catch (ParseException e) {
                        }
                    }
                }
            }

            // query data saving stats
            if (message.startsWith("QueryDataSavingsSummary")) {
                // Chosen by prefix, so a message that starts with QueryDataSavingsSummary and has
                // any text after it still gets the summary.
                return DataSavingsStats.get().querySummary(startDate, endDate);
            } else {
                return DataSavingsStats.get().queryDetails(startDate, endDate);
            }
        } else if(message.startsWith("QueryFirstLaunchTime")){
            // Matched by prefix, while GetADID and IsGooglePlayServicesAvailable must match the
            // whole message, ignoring case.
            return getFirstLaunchTime();
        } else if (message.equalsIgnoreCase("GetADID")) {
            return ((ClientCallbacks) mHost).getAdvertisingId();
        } else if (message.equalsIgnoreCase("IsGooglePlayServicesAvailable")) {
            int resultCode;
            boolean isUserResolvableError = false;
            try {
                GoogleApiAvailability playServicesHelper = GoogleApiAvailability.getInstance();
                resultCode = playServicesHelper.isGooglePlayServicesAvailable(LemonUtilities.sApplicationContext);
                // Resolvability is asked only when the result is not 0, which means available;
                // available services report isUserResolvableError false.
                if (resultCode != 0) {
                    isUserResolvableError = playServicesHelper.isUserResolvableError(resultCode);
                }
            } catch (Exception e) {
                // report an internal error
                resultCode = 8;
            }
            // Builds a small JSON object by hand, for example
            // {"resultCode":0,"isUserResolvableError":false}.
            String js = "{\"resultCode\":" + resultCode + ",\"isUserResolvableError\":" + isUserResolvableError + "}";
            return js;
        } else {
            // Returns the first non-null reply, or null when no handler answers.
            String reply = null;
            for (WebMessageHandler handler : mWebMessageHandlers) {
                reply = handler.handleWebMessage(message);
                if (reply != null) {
                    break;
                }
            }
            return reply;
        }
    }

    public void onPivotDataChangedNativeCallback() {
        for (PivotListener observer : mPivotObservers) {
            observer.onPivotDataChanged();
        }
    }

    /**
     * Proxy credentials are re-sent before the PuffinId observers run.
     */
    public void onPivotPuffinIdChangedNativeCallback() {
        syncProxyCredentials();
        for (PuffinIdListener observer : mPuffinIdObservers) {
            observer.onPuffinIdChanged();
        }
    }

    public void onPivotPuffinFBInstallReferrerSetNativeCallback() {
    }

    /**
     * Only passes the statistics on to the host cast to ClientCallbacks; no null check.
     */
    @CalledByNative
    private void onReportWebappDataSavingStats(String url, long savings, long total) {
        ((ClientCallbacks) mHost).onReportWebappDataSavingStats(url, savings, total);
    }

    /**
     * Observers are notified first and the error code is stored afterwards.
     */
    public void onReportConnectionErrorNativeCallback(int errorCode) {
        for(final ConnectionListener observer : mConnectionObservers){
            observer.onReportConnectionError(errorCode);
        }
        mLastErrorCode = errorCode;
    }

    public void onConnectionStateChangedNativeCallback(int status) {
        for(final ConnectionListener observer : mConnectionObservers){
            observer.onConnectionStateChanged(status);
        }
        mConnectionState = status;

    }

    /**
     * Every manager records the required version and url, and every one of its activities is
     * forced to load it.
     */
    public void onRequireUpgradeNativeCallback(String version, String url) {
        for (final ClientListener observer : mClientObservers) {
            BrowserLifecycleManager manager = (BrowserLifecycleManager) observer;
            BrowserLifecycleManager.LifecycleState state = manager.lifecycleState;
            state.pendingNavigation = true;
            state.version = version;
            state.url = url;
            for (PuffinActivity activity : manager.puffinActivities) {
                activity.forceLoadPuffinUrl(version, url);
            }
        }
    }

    public void onSuggestUpgradeNativeCallback(String versionCode, String targetUrl) {
        // Only the first activity of each observer is told
        for (final ClientListener observer : mClientObservers) {
            BrowserLifecycleManager manager = (BrowserLifecycleManager) observer;
            // Managers with no activities are skipped.
            if (manager.puffinActivities.size() > 0) {
                manager.puffinActivities.get(0).loadPuffinUrl(versionCode, targetUrl);
            }
        }
    }

    @CalledByNative
    public void onServerAddressUpdateNativeCallback() {
        // Only this callback and the enterprise address reader guard against a missing host.
        if (mHost != null) {
            ((ClientCallbacks) mHost).onServerAddressUpdated();
        }
    }

    /**
     * productName and osType are not used; only the active flag reaches the host.
     */
    @CalledByNative
    private void onSubscriptionActivate(String productName, String osType) {
        ((ClientCallbacks) mHost).setSubscriptionActive(true);
    }

    @CalledByNative
    private void onSubscriptionDeactivate() {
        ((ClientCallbacks) mHost).setSubscriptionActive(false);
    }

    @CalledByNative
    private void onNotifyIAPSubscriptionVerificationResult(int activateState, long expireMills) {
        ((ClientCallbacks) mHost).onSubscriptionVerificationResult(activateState, expireMills);
    }

    @CalledByNative
    private void onNotifyFreemiumEvent(int freemiumState, long expireMills) {
        ((ClientCallbacks) mHost).onNotifyFreemiumEvent(freemiumState, expireMills);
    }

    // native callback to request page object for webview
    public PuffinPage createBrowserPageNativeCallback(boolean isIncognito, int dataSavingsLink) {
        // A page prepared by openPage or restorePage is returned first and cleared so it is used
        // once.
        if (mPendingPage != null) {
            PuffinPage view = mPendingPage;
            mPendingPage = null;
            return view;
        }

        ClientCallbacks callbacks = (ClientCallbacks) mHost;
        // The value named dataSavingsLink serves as the routing id for the lookup. If it matches
        // no activity, the current activity is used unless the manager still needs its initial
        // tab; with no activity at all, null is returned.
        PuffinActivity activity = callbacks.callback.findActivityByRoutingId(dataSavingsLink);
        if (activity == null) {
            BrowserLifecycleManager manager = callbacks.callback;
            activity = manager.needsInitTab ? null : manager.currentPuffinActivity;
        }
        if (activity == null) {
            return null;
        } else {
            // The new page takes its incognito and fullscreen flags from the request and from the
            // chosen activity.
            PuffinPage.Params params = new PuffinPage.Params(activity, activity.getPageManager(), -1, isIncognito, activity.isFullscreen2());
            PuffinPage view = new PuffinPage(params, null, false, null);
            return view;
        }
    }

    public void signatureCheckFailedNativeCallback() {

    }

    @CalledByNative
    private void onDisplayNotification( final String origin, final String title, final String lang,
                                       final boolean silent, final String tag, final String icon,
                                       final int[] vibrate, final long timestamp,
                                       final boolean renotify, final boolean requireInteraction,
                                       final Bitmap badgeBitmap, final Bitmap largeIcon,
                                       final Bitmap bitmap, final ActionInfo[] actions,
                                       final ExtraInfo context) {
        // Passes every field unchanged to the NotificationHelper2 created in the constructor.
        mWebNotification.showNotification(
            origin, title, lang, silent, tag, icon, vibrate, timestamp, renotify, requireInteraction,
            badgeBitmap, largeIcon, bitmap, actions, context
        );
    }

    @CalledByNative
    private void onCloseNotification(final String origin, final String tag) {
        mWebNotification.closeNotification(origin, tag);
    }

    @CalledByNative
    public float getScreenBrightnessNativeCallback() {
        // System brightness is read on a 0 to 255 scale with 0 as fallback; 128 maps to about
        // 0.502.
        int brightness = Settings.System.getInt(
                mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        return brightness / 255.0f;
    }

    @CalledByNative
    public void setScreenBrightnessNativeCallback(float brightness) {
        // From API 23, without write-settings permission, the system permission screen opens in a
        // new task and the requested brightness is not applied.
        if (LemonUtilities.isApiLevelAtLeast(23) && !Settings.System.canWrite(mContext)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            // The fraction is scaled and truncated: 0.5 gives (int)127.5 = 127.
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int)(brightness * 255.0f));
        }
    }

    @CalledByNative
    public int getDeviceWidthNativeCallback() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later the real size replaces the getSize value and includes areas
            // taken by system decorations.
            display.getRealSize(size);
        }
        screenWidth = size.x;
        return screenWidth;
    }

    /**
     * Same approach as the width: real size on API 17 and later, getSize below that.
     */
    @CalledByNative
    public int getDeviceHeightNativeCallback() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenheight = size.y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }
        screenheight = size.y;
        return screenheight;
    }

    /**
     * Parses the signature bytes as an X.509 certificate, hashes its encoded form with SHA-256 and
     * returns the Base64 text, trimmed of the newline Base64.DEFAULT appends.
     */
    public String computeAppSignatureDigestNativeCallback(Signature signature) {
        InputStream inStream = new ByteArrayInputStream(signature.toByteArray());
        CertificateFactory certificateFactory = null;
        X509Certificate cert = null;
        String ret = "";
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e1) {
            e1.printStackTrace();
        }
        // If the factory could not be created, no certificate is parsed and cert stays null.
        if (certificateFactory != null) {
            try {
                cert = (X509Certificate) certificateFactory.generateCertificate(inStream);
            } catch (CertificateException e1) {
                e1.printStackTrace();
            }
        }
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = new byte[0];
            // Without a certificate, hash remains a zero-length array and its encoding is
            // returned.
            if (cert != null)
                hash = msgDigest.digest(cert.getEncoded());
            ret = Base64.encodeToString(hash,
                                Base64.DEFAULT).trim();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    @CalledByNative
    public void setStreamVolumeNativeCallback(int type, float vol) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // vol is a fraction of the stream's maximum, truncated: maximum 15 and vol 0.5 give 7.
        // FLAG_SHOW_UI displays the system volume panel.
        am.setStreamVolume(type, (int)(am.getStreamMaxVolume(type) * vol), AudioManager.FLAG_SHOW_UI);
    }

    @CalledByNative
    public float getStreamVolumeNativeCallback(int type) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Returns the current level as a fraction of the maximum: 7 of 15 gives about 0.467.
        return am.getStreamVolume(type) / (float)(am.getStreamMaxVolume(type));
    }

    @CalledByNative
    private void onMediaSessionInfoChangedNativeCallback(boolean hasPlayback, boolean isPlaying,
            boolean seekBackward, boolean seekForward, String duration, String title,
            String position, String artist, Bitmap image, int[] actions) {
        MediaInfo info = new MediaInfo();
        info.hasMedia = hasPlayback;
        info.isPlaying = isPlaying;
        info.canSeekBackward = seekBackward;
        info.canSeekForward = seekForward;
        info.duration = duration;
        info.title = title;
        info.position = position;
        info.artist = artist;
        info.artwork = image;
        // Each native action code is copied into the new MediaInfo in order.
        for (int action : actions) {
            info.actions.add(action);
        }
        MediaSessionManager manager = mMediaSessionManager;
        if (manager != null) {
            // The playback counter grows only when media appears after there was none.
            if (!manager.mediaInfo.hasMedia && info.hasMedia) {
                manager.mPlaybackCount++;
            }
            MediaInfo previous = manager.mediaInfo;
            manager.mediaInfo = info;
            manager.updateMediaSession();
            manager.updateNotification();
            MediaInfo current = manager.mediaInfo;
            // Outside the foreground, any media sets state 1 and signals a session start; in the
            // foreground, state 1 is set only when playback stops on media that was playing.
            if (current.hasMedia) {
                if (!manager.mForeground) {
                    manager.setState(1);
                    ((PlaybackController) manager.mListener).onMediaSessionStarted();
                } else if (previous.hasMedia && previous.isPlaying && !current.isPlaying) {
                    manager.setState(1);
                }
            }
            ((PlaybackController) manager.mListener).onRunningStateChanged(manager.isRunning());
        }
    }

    /**
     * Forwards primary-display changes to onDisplayRotated; added and removed displays are
     * ignored.
     */
    private class DisplayChangeListener implements DisplayListenerBase, DisplayManager.DisplayListener {

        @Override
        public void onDisplayAdded(int displayId) {}

        @Override
        public void onDisplayRemoved(int displayId) {}

        @Override
        public void onDisplayChanged(int displayId) {
            // Only display 0, the default display, is handled.
            if(!LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1) || displayId != 0) {
                return;
            }
            DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            Display primaryDisplay = displayManager.getDisplay(displayId);
            BrowserClient.this.onDisplayRotated(primaryDisplay);
        }

        public void startListening() {
            if (LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
                // Callbacks are delivered on mHandler's thread.
                displayManager.registerDisplayListener(this, BrowserClient.this.mHandler);
            }
        }
    };

    public void onDisplayRotated(Display primaryDisplay) {
        // Secondary displays never change the rotation sent to native.
        if (primaryDisplay.getDisplayId() != 0) {
            return;
        }

        int newRotation = primaryDisplay.getRotation();
        if (newRotation == mRotation) {
            return;
        }

        // mRotation is updated before mapping. ROTATION_90 is sent as -90 and ROTATION_270 as 90;
        // ROTATION_180 stays 180, and an unknown value is sent as 0.
        switch (mRotation = newRotation) {
        case Surface.ROTATION_0:
            setScreenRotation(0);
            break;
        case Surface.ROTATION_90:
            setScreenRotation(-90);
            break;
        case Surface.ROTATION_180:
            setScreenRotation(180);
            break;
        case Surface.ROTATION_270:
            setScreenRotation(90);
            break;
        default:
            setScreenRotation(0);
        }
    }

    public static native void ad(String adId);

    public static native boolean cv(String utf8String);

    private native void dmsa(int tab);

    private native PermissionInfo[] ep(int type);

    public static native String gct();

    private native String gli();

    private native String glt();

    public static native int gpl();

    private native ServerInfo gsi();

    private native void hms();

    public static native void ibp(String file);

    private native void lcf();

    // Clear form data.
    private native void nativeClearAutocompleteData();

    public static native String nativeGetClientInfoSubscriptionEmail();

    public static native String nativeGetNPServer();

    public static native String nativeGetThemeStoreServer();

    public static native String nativeGetWebHostServer();

    private native void nativeGrantPermission(int permission);

    private native void nativeRespodServerNotResponding(boolean terminate, boolean uiPrompt);

    private native void nativeRevokePermission(int permission);

    private native void nativeSetWindow(long window);

    private native void nisvt(String text, String id, String versionString);

    /**
     * Answers an async web message: the pointer received with the message, then the result or an
     * error text, the other left empty.
     */
    private native void nrawm(long nativePtr, String result, String errorMessage);

    private native void nsmps();

    private native void onfclk(String origin, String tag, String reply, boolean byUser, int action, String data);

    private native void onfclz(String origin, String tag, boolean byUser, boolean closeAll);

    private native void pfsv();

    public static native boolean qev(String lang);

    private native void rfsv();

    public static native void scf(boolean scaled);

    private native void soiip(boolean retryOnly);

    /**
     * This three-argument sp overload is not called in this class; sendLocation uses the
     * seven-argument one.
     */
    private native void sp(int latitudeE6, String provider, int accuracyMeter);

    private native void uci();

    private native void udsd(String hostname, String password);

    public native void a();

    public native void a(String url, int width, int height, int offsetTopPx, int offsetBottomPx, boolean fullscreen);

    public native void aa();

    public native String ab();

    public native int ac();

    public native void ae(boolean enable);

    public native void b();

    public native void c();

    public native void cat();

    public native void cd2ct();

    public native void cfs(String text, String id);

    public native void csp();

    public native void d();

    public native void e();

    public native void enp(boolean enable);

    public native void f(int timeout);

    // Query the favicon; the native side picks the file path.
    public native void ffav(int histId, String url, String path);

    public native void g();

    public native long gcdu();

    public native String gcl();

    public native byte[] gcle();

    public native int gcs();

    public native int gds();

    public native boolean gfs();

    public native String ggd();

    public native String gpi();

    public native long gsdu();

    public native int gus();

    public native boolean iire();

    public native boolean iprq();

    public native String lcd(String keywords);

    public native String n();

    public native void nni(String serverHost, Context context, boolean VIPcontent);

    public native String o();

    public native void orc();

    public native boolean pfe();

    public native void pic(boolean is);

    public native boolean q();

    public native boolean qee();

    /**
     * requestFavicon passes the callback's hash code as the first argument, and the reply comes
     * back through executeFaviconCallback with that same id.
     */
    public native void qfav(int histId, String url, String dir);

    public native boolean qpage();

    public native int qpat();

    public native String[] qpd(String key);

    public native boolean qve();

    public native void rbe(String port);

    public native void rc();

    public native void rd(String pi, String dt, String ea);

    public native void rpa(String origin, String resource, boolean allow);

    public native void rpd();

    public native void rspa();

    /**
     * Receives restorePage's history and size through restoreSitePermissions.
     */
    public native void rstsrp(int currentIndex, String[] titles, String[] urls, int width, int height, int offsetTopPx, int offsetBottomPx, boolean fullscreen);

    public native void sc();

    public native boolean sc(String originStr, String dst);

    public native void scd(String key, String value);

    public native void sdo(int rotation);

    public native void siga(String cmd, String adId);

    public native void sklc(String licenseType, String licenseKey);

    public native void soga();

    public native void sp(double latitude, double longitude, double altitude, double accuracy, double bearing, double speed, long time);

    public native void spfbir(String installReferrer);

    public native void sswc();

    public native boolean t();

    public native void u();

    public native void w();

    public native void wsl(String key, String value);

    public native void x(int scale);

    public native void z(boolean enable);
}
