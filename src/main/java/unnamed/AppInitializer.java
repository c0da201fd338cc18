/*
 * Sets up the browser process and supplies fixed browser settings. initFromIntent loads native
 * libraries, installs a crash handler, and builds command-line switches from intent extras and app
 * metadata. It then starts Chromium base path and library loading, binds the download service, and
 * initializes stored settings, browsing data and the icon font. It also keeps the RBS extra in
 * rbsValue, which initBrowserClient saves as, or restores from, the "server" preference before
 * connecting to one shared BrowserClient. handleShowTabIntent sends launches to an existing tab
 * activity or to IncognitoActivity, and the class serves as its own ConfigPolicy.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.base.task.AsyncTask;

public class AppInitializer extends BrowserLifecycleManager implements ConfigPolicy {

    public AppInitializer(Context context) {
        super(context);
    }

    @Override
    public void initBrowserClient() {
        // A server given earlier is saved for later starts; without one, the saved value is used,
        // or an empty string if none was saved.
        if (rbsValue != null) {
            BrowsingMode settings = AppConfig.settings;
            settings.prefsEditor.putString("server", rbsValue);
            settings.prefsEditor.apply();
        } else {
            rbsValue = AppConfig.settings.prefs.getString("server", "");
        }

        debugMode = AppConfig.settings.prefs.getBoolean("BdebugConnection", false);
        ClientCallbacks clientCallbacks = new ClientCallbacks(this.mContext, this);
        String server = this.rbsValue != null ? this.rbsValue : "";
        boolean isDebug = this.debugMode;
        // BrowserClient is created only on the first call; later calls reuse that instance, and
        // the server and debug values read here no longer affect it.
        if (BrowserClient.sInstance == null) {
            BrowserClient.sInstance = new BrowserClient(this.mContext, clientCallbacks, server, isDebug);
        }
        this.browserClient = BrowserClient.sInstance;
        this.browserClient.addClientListener(this);
        this.browserClient.addDownloadListener(this);
        // The app manager is registered for pivot events, and this object for client and download
        // events.
        this.browserClient.addPivotListener(AppConfig.appManager);
    }

    @Override
    public boolean handleShowTabIntent(DispatcherActivity activity) {
        Intent intent = activity.getIntent();
        // Only an action of the form <package name>.SHOW_TAB is a show-tab request; a null action
        // goes to the incognito path.
        boolean handled = intent.getAction() != null
                && intent.getAction().equals(this.mContext.getPackageName() + ".SHOW_TAB");

        if (handled) {
            int routingId = intent.getIntExtra("routingId", -1);
            // The routingId extra picks the target, with -1 when it is missing; if no activity
            // matches, nothing is brought forward, but the transition is still suppressed.
            PuffinActivity puffinActivity = super.findActivityByRoutingId(routingId);
            if (puffinActivity != null) {
                ActivityManager am = (ActivityManager) this.mContext.getSystemService("activity");
                am.moveTaskToFront(puffinActivity.getTaskId(), 0);

                String action = intent.getAction();
                if (action == null || !action.equals("android.intent.action.MAIN")) {
                    puffinActivity.onNewIntent(intent);
                }
            }

            activity.overridePendingTransition(0, 0);
        }

        if (handled) {
            return true;
        }

        // Other launches reuse the incoming intent, with its extras and data, retargeted at
        // IncognitoActivity and with all launch flags cleared.
        Intent pIntent = activity.
                getIntent().
                setClass(this.mContext, IncognitoActivity.class);
        pIntent.setFlags(0);
        activity.startActivity(pIntent);

        return true;
    }

    @Override
    public void initFromIntent(Intent intent) {
        try {
            String lol = LOGTAG;
            System.loadLibrary("ffmpeg");
            lol = LOGTAG;
            System.loadLibrary("puffin");
        } catch (UnsatisfiedLinkError e) {
        }

        // The null check keeps a second call from replacing the saved previous handler with
        // CrashHandler itself.
        if (LemonUtilities.sUncaughtExceptionHandler == null) {
            LemonUtilities.sUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }

        // createPolicy returns this object, so the fixed settings below become the global policy.
        LemonUtilities.sInstance = this.createPolicy();
        PackageManager pm = this.mContext.getPackageManager();
        String packName = this.mContext.getPackageName();

        try {
            // The private data directory, with a trailing separator, goes to BrowserClient and is
            // cached; if the package lookup fails, both steps are skipped.
            String dataPath = pm.getApplicationInfo(packName, 0).dataDir + File.separator;
            BrowserClient.ibp(dataPath);
            LemonUtilities.sCachedText = dataPath;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        List<String> arguments = new ArrayList<>();

        // The empty first entry fills the command line's program-name slot, so the real switches
        // start at index 1.
        arguments.add("");
        arguments.add("--in-process-gpu");

        if (intent.getBooleanExtra("disable-aux-conn", false)) {
            arguments.add("--disable-aux-conn");
        }

        if (intent.getBooleanExtra("enable-device-sync", false)) {
            arguments.add("--enable-device-sync");
        }

        if (intent.getBooleanExtra("enable-compositor-clip-paint", false)) {
            arguments.add("--enable-compositor-clip-paint");
        }

        // A missing extra reads as 0 and adds nothing; a limit of 5 adds --trial-limit=5.
        Integer trialLimit = intent.getIntExtra("trial-limit", 0);
        if (trialLimit > 0) {
            arguments.add("--trial-limit=" + trialLimit);
        }

        try {
            ApplicationInfo applicationInfo = this.mContext
                    .getPackageManager()
                    .getApplicationInfo(
                            this.mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing force_density_dpi entry reads as 0 and leaves the scale alone; 240 gives
            // 240 / 160 = 1.5, so --force-device-scale-factor=1.5.
            int forceDensityDpi = applicationInfo.metaData.getInt("force_density_dpi");
            if (forceDensityDpi != 0) {
                // 160 dpi is the baseline density (scale factor 1.0)
                float scaleFactor = forceDensityDpi / 160f;
                arguments.add("--force-device-scale-factor=" + scaleFactor);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        String[] argList = new String[arguments.size()];
        arguments.toArray(argList);
        // The array is copied here, so switches added to arguments after this call would not reach
        // the command line.
        CommandLine.init(argList);

        Context context = this.mContext;
        // An Application context is stored behind a ContextWrapper; any other context is stored as
        // is.
        ContextUtils.sApplicationContext = context instanceof Application ? new ContextWrapper(context)
                : context;

        // Start resolving the private data directory only once
        if (!PathUtils.sInitializationStarted.getAndSet(true)) {
            // The directory suffix and cache subdirectory are set before the FutureTask that
            // resolves the directories is queued on a pool thread.
            PathUtils.sDataDirectorySuffix = "puffin";
            PathUtils.sCacheSubDirectory = null;
            PathUtils.sDirPathFetchTask = new FutureTask<>(PathUtils::setPrivateDataDirectorySuffixInternal);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(PathUtils.sDirPathFetchTask);
        }

        try {
            // If the native library fails to initialize, the process ends with exit status -1.
            LibraryLoader.sInstance.ensureInitialized(1);
        } catch (ProcessInitException error) {
            System.exit(-1);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            this.connectivityReceiver = new ConnectivityReceiver(this);
        }

        UpdateChecker.checkForUpdate(this.mContext, intent.getBooleanExtra("forceUpdate", false));

        // A non-null RBS extra replaces rbsValue, which initBrowserClient then stores as the
        // server preference.
        String rbs = intent.getStringExtra("RBS");
        if (rbs != null) {
            this.rbsValue = rbs;
        }

        if (intent.getBooleanExtra("ignore-init-tab", false)) {
            this.ignoreInitTab = true;
        }

        // A flags value of 0 leaves out BIND_AUTO_CREATE, so this object is connected only once
        // the download service has been started.
        this.mContext.bindService(
                new Intent(this.mContext, PuffinDownloadService.class),
                this,
                0);
        AppConfig.initialize(this.mContext);
        BrowsingData.initialize(this.mContext);
        new ChestnutClient(this.mContext, new StartpageClient(this.mContext));
        // The same typeface is kept in IconFont and handed to the font icon library.
        IconFont.iconTypeface = Typeface.createFromAsset(this.mContext.getAssets(), "icomoon.ttf");
        // FontIconView draws its icons with the same font.
        FontIconTypefaceHolder.setTypeface(IconFont.iconTypeface);
    }

    /**
     * The policy methods return fixed values: no private browsing, no home URL (null), no sync,
     * tab restore on, and fullscreen, download prompts, popup blocking, desktop mode, JavaScript
     * and cookies all off.
     */
    @Override
    public boolean isPrivateBrowsing() {
        return false;
    }

    @Override
    public String getHomeUrl() {
        return null;
    }

    @Override
    public boolean isSyncEnabled() {
        return false;
    }

    @Override
    public boolean isTabRestoreEnabled() {
        return true;
    }

    @Override
    public ConfigPolicy createPolicy() {
        return this;
    }

    @Override
    public boolean isFullscreenAllowed() {
        return false;
    }

    @Override
    public boolean isDownloadPromptEnabled() {
        return false;
    }

    @Override
    public boolean isPopupBlocked() {
        return false;
    }

    @Override
    public boolean isDesktopModeEnabled() {
        return false;
    }

    @Override
    public boolean isJavascriptEnabled() {
        return false;
    }

    @Override
    public boolean isCookieAcceptEnabled() {
        return false;
    }
}
