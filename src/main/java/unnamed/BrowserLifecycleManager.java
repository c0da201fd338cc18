package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.base.task.AsyncTask;

/**
 * An implementation of {@link Application.ActivityLifecycleCallbacks} that controls the lifecycle of a {@link BrowserClient} object.
 */
public class BrowserLifecycleManager implements Application.ActivityLifecycleCallbacks, BrowserClient.ClientListener, BrowserClient.DownloadListener, ServiceConnection {

    public static final String LOGTAG = "Uh";

    /**
     * The most recently constructed instance.
     */
    public static BrowserLifecycleManager sInstance = null;

    /**
     * State replayed to each {@link PuffinActivity} when it starts.
     */
    public LifecycleState lifecycleState;

    /**
     * The {@link ConnectivityManager#CONNECTIVITY_ACTION} receiver for Android connectivity updates.  May be null if the connectivity service was unavailable.
     */
    public BroadcastReceiver connectivityReceiver;

    /**
     * The context used for Android API access in this object.
     */
    public Context mContext;

    /**
     * The main {@link BrowserClient} object associated with this instance.
     */
    public BrowserClient browserClient;

    /**
     * The number of activities that have called onActivityStarted without a corresponding onActivityStopped.
     */
    public int startedCount;

    /**
     * The number of PuffinActivities that have called onActivityResumed without a corresponding onActivityPaused.
     */
    public int resumedActivityCount;

    /**
     * The {@link PuffinActivity} that was most recently resumed, or the first one created.
     */
    public PuffinActivity currentPuffinActivity;

    /**
     * The most recently created or resumed {@link Activity} instance. May be null if the last activity was destroyed.
     */
    public Activity currentActivity;

    /**
     * All created {@link PuffinActivity} instances that have not been destroyed, in creation order.
     */
    public ArrayList<PuffinActivity> puffinActivities;

    /**
     * A {@link Handler} for posting delayed operations to the main thread.
     */
    public Handler mHandler;

    /**
     * The result of the last evaluation in {@link #updateBrowserActiveState()}.
     */
    public boolean browserActive;

    /**
     * True while PuffinDownloadService is connected.
     */
    public boolean downloadServiceBound;

    public boolean hidden;

    public boolean loading;

    /**
     * The RBS value passed to the browser client.  Null is passed as the empty string.
     */
    public String rbsValue = null;

    public boolean needsInitTab;

    /**
     * A {@link Runnable} for updating the state of the browser after a delay.
     */
    public Runnable stateUpdateRunnable = null;

    public boolean suspended = false;

    public boolean ignoreInitTab;

    public boolean debugMode;

    /**
     * State that is replayed to each {@link PuffinActivity} when it starts.
     */
    public class LifecycleState {
        public boolean connected;

        public boolean pendingLoadProgress;
        public boolean pendingDownload;
        public int pendingDownloadType;
        public String pendingDownloadName;
        public int pendingDownloadFlags;
        public String pendingDownloadPath;
        public DialogInterface.OnDismissListener pendingDownloadListener;
        public boolean pendingTabChange;
        public boolean pendingTabId;
        public DialogInterface.OnDismissListener pendingDismissListener;
        public boolean pendingNavigation;
        public String version;

        public String url;
    }

    public boolean ready = false;

    public static boolean getReady(BrowserLifecycleManager manager) {
        return manager.ready;
    }

    public static boolean setReady(BrowserLifecycleManager manager, boolean ready) {
        manager.ready = ready;
        return ready;
    }

    public static LifecycleState getLifecycleState(BrowserLifecycleManager manager) {
        return manager.lifecycleState;
    }

    public BrowserLifecycleManager(Context context) {
        mContext = context;
        puffinActivities = new ArrayList<>();
        startedActivities = new ArrayList<>();
        mHandler = new Handler();
        lifecycleState = new LifecycleState();
        sInstance = this;
    }

    public ConfigPolicy createPolicy() {
        return null;
    }

    /**
     * Initializes the {@link BrowserClient} object for this instance.
     */
    public void initBrowserClient() {
        ClientCallbacks clientCallbacks = new ClientCallbacks(mContext, this);

        String rbsValue = this.rbsValue;
        if (this.rbsValue == null) {
            rbsValue = "";
        }

        // The BrowserClient is created only once.
        if (BrowserClient.sInstance == null) {
            BrowserClient.sInstance = new BrowserClient(mContext, clientCallbacks, rbsValue, debugMode);
        }

        browserClient = BrowserClient.sInstance;

        // Register listeners with the BrowserClient.
        browserClient.addClientListener(this);
        browserClient.addDownloadListener(this);
    }

    /**
     * Stop services if there is no activity
     *
     * @return true if stopping services
     */
    public final boolean tryStopIfIdle() {
        if (!downloadServiceBound && puffinActivities.size() == 0) {
            if (browserClient != null) {
                browserClient.setMediaSessionActive(false);
                browserClient.clearLocalCache();
            }
            mContext.stopService(new Intent(mContext, TaskRemovalMonitorService.class));
            ready = false;
            DownloadController downloadController = ServiceLocator.Holder.INSTANCE.downloadController;
            for (Integer notificationId : downloadController.notificationIds) {
                downloadController.notificationManager.cancel(notificationId.intValue());
            }
            downloadController.notificationIds.clear();
            return true;
        }
        return false;
    }

    /**
     * Loads the native libraries and initializes Chromium and the app using the extras of the specified intent.
     *
     * <p>Recognized extras are:
     * <dl>
     *      <dt>RBS</dt>
     *      <dd>A String with the RBS value.</dd>
     *
     *      <dt>ignore-init-tab</dt>
     *      <dd>If true, sets {@link #ignoreInitTab}.</dd>
     *
     *      <dt>disable-aux-conn</dt>
     *      <dd>If true, adds the --disable-aux-conn switch.</dd>
     * </dl>
     *
     * <p>Unrecognized extras are silently ignored.
     *
     * @param intent The source intent.
     */
    public void initFromIntent(Intent intent) {
        // Load the native libraries.
        try {
            System.loadLibrary("ffmpeg"); //NON-NLS
            System.loadLibrary("puffin"); //NON-NLS
        } catch (UnsatisfiedLinkError e) {
        }

        // Keep the previous default handler and install the crash handler once.
        if (LemonUtilities.sUncaughtExceptionHandler == null) {
            LemonUtilities.sUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }

        LemonUtilities.sInstance = createPolicy();

        final PackageManager pm = mContext.getPackageManager();
        final String packageName = mContext.getPackageName();

        // Initialize the data path.
        try {
            ApplicationInfo packageInfo = pm.getApplicationInfo(packageName, 0);
            String dataPath = packageInfo.dataDir + File.separator;

            BrowserClient.ibp(dataPath);
            LemonUtilities.sCachedText = dataPath;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Set extra flags for Chrome's main initialization routine.
        ArrayList<String> flags = new ArrayList<>();
        flags.add(""); // placeholder for argv[0]
        flags.add("--in-process-gpu");
        final boolean disableAuxConn = intent.getBooleanExtra("disable-aux-conn", false);
        if (disableAuxConn) {
            flags.add("--disable-aux-conn");
        }
        final boolean enableDeviceSync = intent.getBooleanExtra("enable-device-sync", false);
        if (enableDeviceSync) {
            flags.add("--enable-device-sync");
        }
        final boolean enableStickyHeaders = intent.getBooleanExtra("enable-compositor-clip-paint", false);
        if (enableStickyHeaders) {
            flags.add("--enable-compositor-clip-paint");
        }
        final Integer trialLimit = intent.getIntExtra("trial-limit", 0);
        if (trialLimit > 0) {
            flags.add("--trial-limit=" + trialLimit);
        }

        //Custom implementation of HiDPI support that reads the dpi from AndroidManifiest.xml.
        try {
            int forceDeviceScaleFactor;
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            forceDeviceScaleFactor = appInfo.metaData.getInt("force_density_dpi");
            if (forceDeviceScaleFactor != 0) {
                flags.add(("--force-device-scale-factor=" + (float) forceDeviceScaleFactor / 160.0f));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
            //ignore the exception
        }

        // Run Chrome's command line and main initialization routines.
        final String[] argv = new String[flags.size()];
        flags.toArray(argv);
        CommandLine.init(argv);

        // Chrome uses a global static to retrieve the application context.  Make sure it's set correctly.
        ContextUtils.sApplicationContext = mContext instanceof Application ? new ContextWrapper(mContext) : mContext;

        // Set the private data directory suffix once and fetch the directory paths in the background.
        if (!PathUtils.sInitializationStarted.getAndSet(true)) {
            PathUtils.sDataDirectorySuffix = "puffin";
            PathUtils.sCacheSubDirectory = null;
            PathUtils.sDirPathFetchTask = new FutureTask<>(PathUtils::setPrivateDataDirectorySuffixInternal);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(PathUtils.sDirPathFetchTask);
        }

        try {
            LibraryLoader.sInstance.ensureInitialized(1);
        } catch (ProcessInitException e) {
            System.exit(-1);
        }

        // Initialize the connectivity listener.  If the system's connectivity service is unavailable then connectivityReceiver will remain null.
        Object connectionManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
            connectivityReceiver = new ConnectivityReceiver(this);
        }

        // Check for updates, forced if requested.
        UpdateChecker.checkForUpdate(mContext, intent.getBooleanExtra("forceUpdate", false));

        // If the current intent doesn't contain an RBS key, use the existing RBS key.
        final String rbsValue = intent.getStringExtra("RBS");
        if (rbsValue != null) {
            this.rbsValue = rbsValue;
        }

        if (intent.getBooleanExtra("ignore-init-tab", false)) {
            ignoreInitTab = true;
        }


        // bind with PuffinDownloadService
        Intent serviceIntent = new Intent(mContext, PuffinDownloadService.class);
        mContext.bindService(serviceIntent, this, 0);
    }

    private void initCrashReporting(Intent intent) {
        boolean enableBreakpad = true;

        // check to enable/disable breakpad
        if (intent.getExtras() != null) {
            enableBreakpad = intent.getExtras().getBoolean("breakpad", true);
        }

        File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File testFile = new File(sdcard, "PuffinDisableBreakpad");
        if (testFile.exists()) {
            enableBreakpad = false;
        }

        // enable breakpad for crash report
        if (enableBreakpad) {
            CrashReporter.Holder.INSTANCE.reporter.install(mContext, mContext.getFilesDir().toString());
        }
    }

    public static void refreshActiveState(BrowserLifecycleManager manager) {
        manager.updateBrowserActiveState();
    }

    /**
     * Handles an activity's creation.
     *
     * <p>If this activity is the first one in the session (i.e. browserClient == null) then the native libraries, the browserClient and crash reporting are initialized from the activity's intent.
     *
     * @param activity The activity that was created.
     * @param bundle   Unused.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        final Intent intent = activity.getIntent();

        // Initialize the browser client if this is the first activity.
        if (browserClient == null) {
            initFromIntent(intent);
            initBrowserClient();

            // check if breakpad should be enabled
            initCrashReporting(intent);

            // Reset the session.
            browserClient.closeSession();
        }

        // Track PuffinActivity instances.
        if (activity instanceof PuffinActivity) {
            if (currentPuffinActivity == null) {
                currentPuffinActivity = (PuffinActivity) activity;
            }
            if (needsInitTab) {
                needsInitTab = false;
                browserClient.refreshClientInfo();
            }
            // Add the activity to the list of PuffinActivities.
            puffinActivities.add((PuffinActivity) activity);
        }

        currentActivity = activity;

        browserClient.setMediaSessionActive(true);

        if (activity instanceof DispatcherActivity) {
            handleShowTabIntent((DispatcherActivity) activity);
        }
    }

    public boolean handleShowTabIntent(DispatcherActivity dispatcherActivity) {
        final Intent dispatcherIntent = dispatcherActivity.getIntent();
        if (dispatcherIntent.getAction() != null && dispatcherIntent.getAction().equals(mContext.getPackageName() + ".SHOW_TAB")) {
            int routingId = dispatcherIntent.getIntExtra("routingId", -1);
            PuffinActivity pa = findActivityByRoutingId(routingId);
            if (pa != null) {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                am.moveTaskToFront(pa.getTaskId(), 0);
                if (dispatcherIntent.getAction() == null
                        || !dispatcherIntent.getAction().equals(Intent.ACTION_MAIN)) {
                    pa.onNewIntent(dispatcherIntent);
                }
            }
            dispatcherActivity.overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * Handles an activity's destruction.
     *
     * <p>A destroyed PuffinActivity is removed from the activity lists, and the services are stopped if nothing is left.
     *
     * @param activity The activity that was destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof PuffinActivity) {
            if (activity == currentPuffinActivity) {
                currentPuffinActivity = null;
            }

            // Remove the activity from the lists of PuffinActivities.
            puffinActivities.remove((PuffinActivity) activity);
            startedActivities.remove(activity);
            if (puffinActivities.size() == 0) {
                needsInitTab = true;
            }
        }

        if (activity == currentActivity) {
            currentActivity = null;
        }

        tryStopIfIdle();
    }

    /**
     * Handles an activity's onPause.
     *
     * @param activity The {@link Activity} that was paused.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof PuffinActivity) {
            PuffinActivity puffinActivity = ((PuffinActivity) activity);

            puffinActivity.dismissReloadDialog();

            resumedActivityCount--;

            if (resumedActivityCount == 0) {
                LifecycleState state = lifecycleState;
                if (state.pendingTabChange) {
                    state.pendingTabChange = false;
                    browserClient.reportServerNotResponding(lifecycleState.pendingTabId, true);
                }
            }
        }
    }

    /**
     * Handles an activity's onResume.
     *
     * @param activity The {@link Activity} that was resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof PuffinActivity) {
            resumedActivityCount++;

            currentPuffinActivity = (PuffinActivity) activity;

            mHandler.postDelayed(new ResumeRunnable(this), 500);
        }

        currentActivity = activity;
    }

    /**
     * Handles an activity's onSaveInstanceState.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    // The started PuffinActivities; an activity is removed when it is destroyed.
    public ArrayList<Activity> startedActivities;

    /**
     * Handles an activity being started.
     *
     * <p>The first started activity registers the connectivity receiver and updates the browser's active state.  A PuffinActivity is added to the started activity list and receives the pending state.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            if (connectivityReceiver != null) {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(connectivityReceiver, intentFilter);
            }

            // Re-evaluate the active state immediately.
            scheduleStateUpdate(0);
        }

        // Add the activity to the list of started activities if it isn't there already.
        if ((activity instanceof PuffinActivity) && !startedActivities.contains(activity)) {
            startedActivities.add(activity);
            PuffinActivity puffinActivity = (PuffinActivity) activity;

            LifecycleState state = lifecycleState;
            if (state.connected) {
                puffinActivity.setToolbarShown(state.pendingLoadProgress);
            }

            if (lifecycleState.pendingTabChange) {
                LifecycleState pendingState = lifecycleState;
                puffinActivity.showNotRespondingDialog(pendingState.pendingTabId, pendingState.pendingDismissListener);
            }

            if (lifecycleState.pendingNavigation) {
                final String version = lifecycleState.version;
                final String url = lifecycleState.url;
                puffinActivity.forceLoadPuffinUrl(version, url);
            }

            if (lifecycleState.pendingDownload) {
                puffinActivity.showAuthDialog(lifecycleState.pendingDownloadType, lifecycleState.pendingDownloadName, lifecycleState.pendingDownloadFlags, lifecycleState.pendingDownloadPath, lifecycleState.pendingDownloadListener);
            }
        }
    }

    /**
     * Handles an activity being stopped.
     *
     * <p>When the last started activity stops, the connectivity receiver is unregistered and a delayed state update is scheduled.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            if (connectivityReceiver != null) {
                mContext.unregisterReceiver(connectivityReceiver);
            }

            scheduleStateUpdate(BROADCAST_DELAY_MILLIS);
        }
    }

    /**
     * Marks PuffinDownloadService as bound and updates the browser's active state.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (name.getClassName().equals(PuffinDownloadService.class.getCanonicalName())) {
            downloadServiceBound = true;
            scheduleStateUpdate(0);
        }
    }

    /**
     * Marks PuffinDownloadService as unbound, stops services if idle and binds the service again.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (name.getClassName().equals(PuffinDownloadService.class.getCanonicalName())) {
            downloadServiceBound = false;
            scheduleStateUpdate(BROADCAST_DELAY_MILLIS);
            // try to stop
            tryStopIfIdle();
            // bind again
            Intent intent = new Intent(mContext, PuffinDownloadService.class);
            mContext.bindService(intent, this, 0);
        }
    }

    /**
     * Recomputes the browser's state and updates the {@link BrowserClient} when it changes.
     *
     * <p>The state is set when no activity is started, the download service is not bound and none of hidden, loading and suspended is set.
     */
    public final void updateBrowserActiveState() {
        boolean browserActive = (startedCount == 0 && !downloadServiceBound && !hidden && !loading && !suspended);

        // If the state has changed, update the browser client.
        if (this.browserActive != browserActive) {
            if (browserActive) {
                browserClient.clearSessionData();
                browserClient.setActive(false);
            } else {
                browserClient.setActive(true);
                browserClient.refreshRenderer();
            }

            this.browserActive = browserActive;
        }
    }

    /**
     * The delay in milliseconds before the state is updated after the last activity stops or the download service disconnects.
     */
    private static final long BROADCAST_DELAY_MILLIS = 10000L;

    /**
     * Update the browser active state or schedule it for a future update, depending on the input delay.
     */
    public final void scheduleStateUpdate(long delayMillis) {
        if (stateUpdateRunnable == null) {
            stateUpdateRunnable = new StateUpdateRunnable(this);
        }

        mHandler.removeCallbacks(stateUpdateRunnable);
        if (delayMillis == 0) {
            updateBrowserActiveState();
        } else {
            mHandler.postDelayed(stateUpdateRunnable, delayMillis);
        }
    }

    /**
     * Looks up the PuffinActivity with a tab with the specified routingId.
     *
     * @param routingId The routing id of the page to find.
     * @return The first PuffinActivity with a tab with the specified routingId, or null if no such PuffinActivity exists.
     */
    public PuffinActivity findActivityByRoutingId(int routingId) {
        for (final PuffinActivity puffinActivity : puffinActivities) {
            if (puffinActivity.getPage(routingId) != null) {
                return puffinActivity;
            }
        }

        return null;
    }

    public void forwardTimedEvent(String action, long downloadId, float value) {
        ServiceLocator.Holder.INSTANCE.downloadController.updateDownloadProgress(action, downloadId, value);
    }

    public void forwardLabeledEvent(String category, String action, String label, String downloadId, String url) {
        ServiceLocator.Holder.INSTANCE.downloadController.updateDownloadState(category, action, label, downloadId, url);
    }
}
