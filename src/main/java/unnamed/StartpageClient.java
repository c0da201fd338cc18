/*
 * Answers start-page calls by reading and writing browser state: bookmarks and history through
 * BrowsingData and HistoryHolder, downloads through DownloadDatabase and the download service, and
 * settings through AppConfig.settings preferences. Settings cross as strings keyed by SettingKey
 * names, with booleans encoded as "1" or "0" and enum choices as small numeric strings. Work that
 * must reach the main thread is posted through mHandler. Image requests answer asynchronously,
 * keyed by requestId. getBrowsingHistory keeps lastHistoryId between calls so that it can page
 * through history.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.chestnut.model.ThemeDetail;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the browser to the Chestnut start page by implementing the
 * {@link ChestnutClient.NativeHost} interface.
 */
public class StartpageClient implements ChestnutClient.NativeHost {

    /**
     * Callbacks for state the start page shows; onThemeChanged receives both the previous and the
     * new theme. Registered listeners live in mListeners, which listenersOf exposes.
     */
    public interface StartpageListener {

        void onStartpageUpdated();

        void onBookmarksChanged();

        void onSettingsChanged();

        void onDownloadsChanged();

        void onThemeChanged(ColorTheme from, ColorTheme to);

        void onFlagChanged(boolean isEnabled);

        void onHistoryChanged();
    }

    // The log tag
    public static final String LOGTAG = "nk";

    // The Android context.
    public Context mContext;

    // The observer list of startpage Listeners.
    public ObserverList<StartpageListener> mListeners;

    /**
     * Opened with MODE_PRIVATE, so the startpage_storage file belongs to this app alone.
     */
    public SharedPreferences preferences;
    /**
     * Id of the last history row returned by getBrowsingHistory; it is reset to -1 when a query
     * starts from 0 and is used to drop a repeated row.
     */
    public int lastHistoryId;
    /**
     * Bound to the main looper, so AdBlockerUpdater and SettingApplyTask posted from
     * setSettingValue run on the main thread.
     */
    public Handler mHandler;
    /**
     * One loader is reused for every favicon request made by loadPageImage.
     */
    public FaviconLoader faviconLoader;

    public StartpageClient(Context context) {
        mContext = context;
        mListeners = new ObserverList<>();
        preferences = context.getSharedPreferences("startpage_storage", Context.MODE_PRIVATE);
        mHandler = new Handler(Looper.getMainLooper());
        faviconLoader = new FaviconLoader();
    }

    public static ObserverList<StartpageListener> listenersOf(StartpageClient client) {
        return client.mListeners;
    }

    /**
     * Delegates to parseBooleanFlag, so only the exact string "1" yields true.
     */
    public static boolean parseBooleanFlagFor(StartpageClient client, String value) {
        return client.parseBooleanFlag(value);
    }

    /**
     * Checks to see if the url points to startpage.
     */
    public static boolean isStartpageUrl(String url) {
        return url != null && (url.startsWith("about:startpage")
                || url.startsWith("http://localhost:"));
    }

    @Override
    public String getFilePathStatus() {
        JSONObject result = new JSONObject();
        String status = "";
        String path = null;
        // On API level 19 and above the storage path is looked up, and a null path reports
        // NotFound, otherwise Success. Below 19 the status is NotSupported and path stays null.
        if (LemonUtilities.isApiLevelAtLeast(19)) {
            path = LemonUtilities.getStoragePath();
            status = path == null ? "NotFound" : "Success";
        } else {
            status = "NotSupported";
        }
        try {
            result.put("status", status);
            // org.json removes a key whose value is null, so for NotFound and NotSupported the
            // JSON holds only status, e.g. {"status":"NotSupported"}.
            result.put("path", path);
            return result.toString();
        } catch (JSONException ignored) {
            // If building the JSON throws, a fixed NotSupported reply is sent instead.
            return "{\"status\":\"NotSupported\"}";
        }
    }

    @Override
    public BookmarkNode[] getBookmarks(int folderId) {
        Cursor c = BrowsingData.historyDatabase.queryFolderChildren(3, folderId);

        // The array is sized from getCount before iterating, and each row fills the next slot. The
        // url column is passed twice and the last argument is always an empty string.
        BookmarkNode[] nodes = new BookmarkNode[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            nodes[i++] = new BookmarkNode(
                    c.getInt(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("parent_id")),
                    c.getInt(c.getColumnIndex("is_folder")) == 1,
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("url")), c.getString(
                            c.getColumnIndex("url")),
                    "");
        }
        // The cursor is closed once every row has been copied into nodes.
        c.close();

        return nodes;
    }

    @Override
    public MostVisitedSite[] getMostVisitedSites(int limit) {
        return BrowsingData.getMostVisitedSites(limit);
    }

    @Override
    public String[] getThemeIdsAndNames() {
        List<String> themeList = AppConfig.appManager.getEngines();
        int len = themeList.size();
        // Each engine entry is a JSON string whose id and name are interleaved into one flat array
        // twice the list's length, so two entries give [id0, name0, id1, name1].
        String[] result = new String[len * 2];
        for (int i = 0; i < themeList.size(); i++) {
            String json = themeList.get(i);
            result[i * 2] = SearchEngineManager.getField(json, "id");
            result[i * 2 + 1] = SearchEngineManager.getField(json, "name");
        }
        return result;
    }

    @Override
    public void deleteDownloadFile(int downloadId) {
        ServiceLocator.DownloadService.INSTANCE.openDownload(BrowserLifecycleManager.sInstance.currentActivity, downloadId);
    }

    @Override
    public void removeMostVisitedSite(int id) {
        // Search suggestions are refreshed before the entry is removed, and the removal is skipped
        // when no history store exists.
        SearchSuggestionManager.get().refresh();
        HistoryStore historyStore = HistoryHolder.historyStore;
        if (historyStore != null) historyStore.remove(id);
    }

    @Override
    public void cancelDownload(int downloadId) {
        ServiceLocator.DownloadService.INSTANCE.cancelDownload(downloadId);
    }

    @Override
    public void setDownloadDestination(boolean deleteExisting, String downloadStorageType) {
        DownloadManager downloadService =
                ServiceLocator.DownloadService.INSTANCE;

        // Maps the page's keyword onto the download service: device and sdcard pick a local
        // storage location with no cloud provider; dropbox, onedrive and google pick a provider
        // with no location; any other string resets to the default. A null keyword throws
        // NullPointerException at equals.
        if (downloadStorageType.equals("device")) {
            downloadService.setDownloadDestination(deleteExisting,
                    DownloadRequest.StorageLocation.SHARED_STORAGE, null);
        } else if (downloadStorageType.equals("sdcard")) {
            downloadService.setDownloadDestination(deleteExisting,
                    DownloadRequest.StorageLocation.SD_CARD, null);
        } else if (downloadStorageType.equals("dropbox")) {
            downloadService.setDownloadDestination(deleteExisting, null,
                    DownloadRequest.CloudProvider.DROPBOX);
        } else if (downloadStorageType.equals("onedrive")) {
            downloadService.setDownloadDestination(deleteExisting, null,
                    DownloadRequest.CloudProvider.ONEDRIVE);
        } else if (downloadStorageType.equals("google")) {
            downloadService.setDownloadDestination(deleteExisting, null,
                    DownloadRequest.CloudProvider.GOOGLE_DRIVE);
        } else {
            downloadService.setDownloadDestinationDefault(deleteExisting);
        }

    }

    @Override
    public int addBookmarkFolder(int parent, String name) {
        int id = -1;
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            // After editFolder is called with -1, the folder's id is found by looking up its name
            // under parent. Without a store, -1 is returned.
            bookmarkStore.editFolder(name, parent, -1);
            id = bookmarkStore.findFolderId(name, parent, true);
        }
        return id;
    }

    @Override
    public void removeBookmark(String url) {
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            // The URL is passed to blacklistUrl; refreshBookmarks later calls resetBlacklist on
            // the same store.
            bookmarkStore.blacklistUrl(url);
        }
    }

    @Override
    public void editBookmarkFolder(int folderId, String name) {
        // The current parent is read first and passed back to editFolder together with folderId,
        // so only the name given here changes in the call.
        int parentId = BrowsingData.historyDatabase.getParentId(folderId);
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            bookmarkStore.editFolder(name, parentId, folderId);
            bookmarkStore.findFolderId(name, parentId, true);
        }
    }

    @Override
    public void deleteBookmarks(int[] bookmarkIds) {
        // The int ids are widened to long for deleteBookmarks; an empty input gives an empty long
        // array.
        long[] ids = new long[bookmarkIds.length];
        for (int i = 0; i < bookmarkIds.length; i++) {
            ids[i] = bookmarkIds[i];
        }
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            bookmarkStore.deleteBookmarks(ids);
        }
    }

    @Override
    public String getSettingValue(String key) {
        String value = "";
        // Enum.valueOf matches case-sensitively and throws IllegalArgumentException for a string
        // that is not a SettingKey name, and NullPointerException for null.
        SettingKey settingKey = SettingKey.valueOf(key);
        switch (settingKey) {
            case theme:
                // Academy builds report academy whatever theme is stored.
                if (LemonUtilities.isAcademyBuild()) {
                    value = "academy";
                    break;
                }
                value = AppConfig.settings.getColorTheme().themeId;
                break;
            case dataSavings:
                // Maps the image compression ordinal to the page's code: 0 gives "2", 1 and 3 give
                // "0", 2 gives "1", and anything else gives an empty string.
                switch (AppConfig.settings.getImageCompressionOccasion().ordinal()) {
                    case 0:
                        value = "2";
                        break;
                    case 1:
                    case 3:
                        value = "0";
                        break;
                    case 2:
                        value = "1";
                        break;
                    default:
                        value = "";
                }
                break;
            case dataSavingsFlashQuality:
                // Ordinal 0 gives "1", 2 gives "5", all others "3". setSettingValue reads "1" as
                // VERY_LOW, "5" as VERY_HIGH and anything else as MEDIUM.
                switch (AppConfig.settings.getFlashQuality().ordinal()) {
                    case 0:
                        value = "1";
                        break;
                    case 2:
                        value = "5";
                        break;
                    default:
                        value = "3";
                }
                break;
            case dataSavingsImageQuality:
                // Stored as an int percentage with default 50 and returned as a fraction, e.g. 75
                // becomes "0.75" and the default becomes "0.5".
                float compressionLevel = AppConfig.settings.prefs.getInt(
                        "image_compression_level", 50) / 100.0F;
                value = String.valueOf(compressionLevel);
                break;
            case start:
                // The start-tab option is stored by enum name, defaulting to RESTORE_TAB, and
                // returned as its ordinal in string form.
                value = String.valueOf(
                        StartTabOption.valueOf(AppConfig.settings.prefs.getString(
                                "SETTINGS_START_TAB_OPTION",
                                StartTabOption.RESTORE_TAB.name())).ordinal());
                break;
            case newTabType:
                // Ordinal 0 reports "1" and 1 reports "0". The setter turns "1" into HOMEPAGE and
                // anything else into START_PAGE.
                switch (AppConfig.settings.getNewTabMode().ordinal()) {
                    case 0:
                        value = "1";
                        break;
                    case 1:
                        value = "0";
                        break;
                    default:
                        value = "";
                }
                break;
            case newTabTypeUrl:
                // Falls back to the default_homepage string resource when no home page has been
                // saved.
                value = AppConfig.settings.prefs.getString(
                        "set_home_page",
                        LemonUtilities.sApplicationContext.getString(R.string.default_homepage));
                break;
            case searchEngine:
                value = AppConfig.appManager.getDefaultEngineId();
                break;
            case sitePreference:
                // Inverted: "1" means desktop mode is off.
                value = toSettingString(!AppConfig.settings.isRequestDesktopMode());
                break;
            case blockPopUps:
                value = toSettingString(AppConfig.settings.isBlockPopupWindows());
                break;
            case enableAdBlocker:
                value = toSettingString(AppConfig.settings.isAdBlockerEnabled());
                break;
            case savePassword:
                value = toSettingString(AppConfig.settings.prefs.getBoolean(
                        "enable_save_password",
                        true));
                break;
            case touchVisualEffects:
                // When the preference is unset, the default comes from the feature flag of the
                // same name, which itself defaults to true.
                value = toSettingString(AppConfig.settings.prefs.getBoolean(
                        "touch_visual_effects",
                        FeatureFlags.getBoolean("touch_visual_effects",
                                true)));
                break;
            case newsFeedInStartPage:
                // Always reported as "1"; the enable_newsfeed preference written by the setter is
                // not read here.
                value = "1";
                break;
            case enableTextReflow:
                value = toSettingString(AppConfig.settings.prefs.getBoolean(
                        "enable_text_reflow",
                        false));
                break;
            case zoomOnDoubleTap:
                value = toSettingString(AppConfig.settings.prefs.getBoolean(
                        "enable_double_tap_to_zoom",
                        FeatureFlags.getBoolean("enable_double_tap_to_zoom",
                                true)));
                break;
            case downloadDestination:
                String setting = AppConfig.settings.prefs.getString(
                        "download_to_where",
                        DownloadStorageType.ASK.name());
                // A stored THIS_DEVICE is treated as SHARED_STORAGE before valueOf, and the enum
                // ordinal is returned. With nothing stored, ASK's ordinal is used.
                if (setting.equals("THIS_DEVICE")) {
                    setting = DownloadStorageType.SHARED_STORAGE.name();
                }
                value = String.valueOf(DownloadStorageType.valueOf(setting).ordinal());
                break;
            case mouseInTheaterMode:
                value = toSettingString(AppConfig.settings.isMouseInTheaterModeEnabled());
                break;
            case isSignedInPuffinSync:
                value = "0";
                break;
            case forceEnableZoom:
                value = toSettingString(AppConfig.settings.prefs.getBoolean(
                        "enable_force_enable_zoom",
                        false));
                break;
            case quickControl:
                value = toSettingString(AppConfig.settings.isQuickControlEnabled());
                break;
            case academyLayout:
                value = Integer.toString(AppConfig.settings.getAcademyLayout());
                break;
            case customizedFontSize:
                value = Float.toString(AppConfig.settings.getCustomizedFontSize());
                break;
            case enableReport:
                // Reading this key resets the enableReport setting as a side effect and always
                // answers "1"; getAllSettings triggers the same reset.
                AppConfig.settings.resetEnableReport();
                value = toSettingString(true);
                break;
            case subscriptionStatus:
                value = toSettingString(AppConfig.settings.isPremiumModeEnabled());
                break;
            case subscriptionExpiryDate:
                value = AppConfig.settings.getPremiumModeExpiry();
                break;
            case subscriptionEmail:
                // Comes from the native client, not from stored preferences.
                value = BrowserClient.nativeGetClientInfoSubscriptionEmail();
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Encodes booleans for the page as "1" or "0".
     */
    public final String toSettingString(boolean val) {
        return val ? "1" : "0";
    }

    @Override
    public void refreshStartpage(String url) {
        FlashTheaterLog.flush();
    }

    @Override
    public void setSettingValue(String key, String value) {
        // Unknown or null keys throw here just as in getSettingValue.
        SettingKey settingKey = SettingKey.valueOf(key);
        BrowsingMode settings;
        ImageCompressionOccasion ic;
        FlashQuality slider;
        switch (settingKey) {
            case dataSavings:
                // Never is the starting choice: "0" selects Always and "1" selects Cellular, so
                // any other string, "2" included, ends as Never.
                ic = ImageCompressionOccasion.ImageCompressionOccasionNever;
                if (value.equals("0")) {
                    ic = ImageCompressionOccasion.ImageCompressionOccasionAlways;
                } else if (value.equals("1")) {
                    ic = ImageCompressionOccasion.ImageCompressionOccasionCellular;
                }
                AppConfig.settings.setImageCompressionOccasion(ic);
                break;
            case dataSavingsFlashQuality:
                slider = FlashQuality.MEDIUM;
                if (value.equals("1")) {
                    slider = FlashQuality.VERY_LOW;
                } else if (value.equals("5")) {
                    slider = FlashQuality.VERY_HIGH;
                }
                AppConfig.settings.setFlashQuality(slider);
                break;
            case dataSavingsImageQuality:
                settings = AppConfig.settings;
                // Float.valueOf throws NumberFormatException on non-numeric text, and values
                // outside 0 to 1 fall back to 0.5. The fraction is stored as a truncated
                // percentage, e.g. "0.756" gives 75.6 and is saved as 75.
                float compression = Float.valueOf(value);
                if (compression < 0 || compression > 1) {
                    compression = 0.5F;
                }
                settings.prefsEditor.putInt("image_compression_level", (int) (compression * 100.0F));
                settings.prefsEditor.apply();
                break;
            case start:
                // The raw string is passed on, and setStartTabOption does the parsing.
                AppConfig.settings.setStartTabOption(value);
                break;
            case newTabType:
                NewTabMode startMode = NewTabMode.START_PAGE;
                if (value.equals("1")) {
                    startMode = NewTabMode.HOMEPAGE;
                }
                AppConfig.settings.setNewTabMode(startMode);
                break;
            case newTabTypeUrl:
                settings = AppConfig.settings;
                settings.prefsEditor.putString("set_home_page", value);
                settings.prefsEditor.apply();
                break;
            case searchEngine:
                AppConfig.appManager.setDefaultEngine(value);
                break;
            case blockPopUps:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("block_popup_windows",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case enableAdBlocker:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("enable_ad_blocker", parseBooleanFlag(value));
                settings.prefsEditor.apply();
                // The preference is written first, then AdBlockerUpdater is posted to the main
                // thread with this client.
                mHandler.post(new AdBlockerUpdater(this));
                break;
            case savePassword:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("enable_save_password", parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case touchVisualEffects:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("touch_visual_effects",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case newsFeedInStartPage:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("enable_newsfeed",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case enableTextReflow:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("enable_text_reflow",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case zoomOnDoubleTap:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean("enable_double_tap_to_zoom",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case downloadDestination:
                try {
                    DownloadStorageType storageType =
                            DownloadStorageType.values()[Integer.valueOf(value)];
                    AppConfig.settings.setDownloadToWhere(storageType);
                } catch (IndexOutOfBoundsException e) {
                    // Out-of-range destinations are ignored
                }
                break;
            // These keys are accepted and change nothing.
            case isSignedInPuffinSync:
            case academyLayout:
                break;
            case forceEnableZoom:
                settings = AppConfig.settings;
                settings.prefsEditor.putBoolean(
                        "enable_force_enable_zoom",
                        parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case customizedFontSize:
                settings = AppConfig.settings;
                settings.prefsEditor.putFloat("customized_font_size", Float.valueOf(value));
                settings.prefsEditor.apply();
                break;
            default:
                // Keys without a case here, such as theme, sitePreference, mouseInTheaterMode,
                // quickControl, enableReport and the subscription keys, go to SettingApplyTask on
                // the main thread with both the parsed key and the raw strings.
                mHandler.post(new SettingApplyTask(this, settingKey, value, key));
                break;
        }
    }

    public final boolean parseBooleanFlag(String value) {
        // Only the exact string "1" is true, so "true" and "0" both give false, and null throws
        // NullPointerException.
        return value.equals("1");
    }

    /**
     * The constant names are the exact key strings the page sends and receives, and getAllSettings
     * reads every one of them, so renaming a constant changes the wire key.
     */
    enum SettingKey {
        theme, dataSavings, dataSavingsFlashQuality, dataSavingsImageQuality, start, newTabType, newTabTypeUrl,
        searchEngine, sitePreference, blockPopUps, enableAdBlocker, savePassword, touchVisualEffects,
        newsFeedInStartPage,
        enableTextReflow, zoomOnDoubleTap, downloadDestination, mouseInTheaterMode, isSignedInPuffinSync,
        forceEnableZoom, quickControl, academyLayout, customizedFontSize, enableReport, subscriptionStatus,
        subscriptionExpiryDate, subscriptionEmail
    }

    @Override
    public void removeHistory(long id) {
        // Suggestions are refreshed first, then the entry is removed if a history store exists.
        SearchSuggestionManager.get().refresh();
        HistoryStore historyStore = HistoryHolder.historyStore;
        if (historyStore != null) historyStore.removeHistory(id);
    }

    @Override
    public void refreshBookmarks() {
        BookmarkDatabaseHelper bookmarkHelper = BrowsingData.historyDatabase;
        if (bookmarkHelper != null) bookmarkHelper.resetBlacklist();
    }

    @Override
    public Map<String, String> getAllSettings() {
        // TreeMap keeps the keys sorted. Every SettingKey goes through getSettingValue, so each
        // call also triggers the enableReport reset.
        Map<String, String> settings = new TreeMap<>();
        for (SettingKey id : SettingKey.values()) {
            String key = id.name();
            settings.put(key, getSettingValue(key));
        }
        String title;
        // themeTitle is added beside the SettingKey entries: ordinal 0 gives the light theme name,
        // 1 the dark name, and any other theme an empty title.
        switch (AppConfig.settings.getColorTheme().ordinal()) {
            case 0:
                title = mContext.getString(R.string.theme_light_name);
                break;

            case 1:
                title = mContext.getString(R.string.theme_dark_name);
                break;

            default:
                title = "";
        }
        settings.put("themeTitle", title);

        return settings;
    }

    @Override
    public String getClientVersionString() {
        // Locale.ENGLISH keeps the digits ASCII on any device locale; version text V with code 42
        // gives "V (42)".
        return String.format(Locale.ENGLISH, "%s (%d)",
                LemonUtilities.getClientVersion(), LemonUtilities.getVersionCode());
    }

    @Override
    public ChestnutDownloadRecord[] getDownloadRecords(boolean isIncognitoMode) {
        ArrayList<ChestnutDownloadRecord> recordList = new ArrayList<>();
        // The incognito flag picks which download database instance is read.
        DownloadDatabase downloadDatabase = DownloadDatabase.getInstance(isIncognitoMode);
        SQLiteDatabase db = downloadDatabase.getReadableDatabase();
        // Rows come newest first. Columns below are read by position, so their order must match
        // DownloadDatabase.columns.
        Cursor c = db.query("downloads", DownloadDatabase.columns, null, null, null, null,
                "time DESC");
        String stateStr;
        long id, timestamp, current, max;
        String storageType;
        float percent;
        String errorStr;
        ChestnutDownloadRecord downloadRecord;
        while (c.moveToNext()) {
            id = c.getLong(0);
            String title = c.getString(1);
            stateStr = DownloadDatabase.getStateName(DownloadDatabase.getStateFromCursor(c));
            timestamp = c.getLong(4);
            // The stored time is divided by 1000 before it is sent, e.g. 1700000 becomes 1700.
            timestamp = timestamp / 1000;
            storageType = DownloadDatabase.getCloudProviderName(c);
            errorStr = "";
            max = c.getLong(5);
            current = c.getLong(6);
            // A max of zero or less gives 0 instead of dividing by zero; otherwise 250 of 1000
            // gives 25.0.
            percent = max <= 0 ? 0f : ((float) current / max) * 100;
            String filepath = c.getString(2);
            downloadRecord = new ChestnutDownloadRecord(id, title, timestamp, storageType, stateStr, current, max, percent, errorStr, filepath);
            recordList.add(downloadRecord);
        }
        c.close();
        return recordList.toArray(new ChestnutDownloadRecord[recordList.size()]);
    }

    @Override
    public BookmarkNode[] getAllBookmarks() {
        // Uses the same row-to-node mapping as getBookmarks, but over queryFolders.
        Cursor c = BrowsingData.historyDatabase.queryFolders();
        BookmarkNode[] nodes = new BookmarkNode[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            nodes[i++] = new BookmarkNode(
                    c.getInt(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("parent_id")),
                    c.getInt(c.getColumnIndex("is_folder")) == 1,
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("url")),
                    c.getString(c.getColumnIndex("url")),
                    "");
        }
        c.close();

        return nodes;
    }

    @Override
    public Theme[] getThemes() {
        ColorTheme currentTheme = AppConfig.settings.getColorTheme();

        // Only the default and dark themes are offered. The current one is marked Applied, the
        // other Default, and null is passed in the third argument.
        return new Theme[]{
                new Theme(ColorTheme.DEFAULT.themeId, mContext.getString(R.string.theme_light_name),
                        null, currentTheme == ColorTheme.DEFAULT ? Theme.State.Applied : Theme.State.Default),
                new Theme(ColorTheme.DARK.themeId, mContext.getString(R.string.theme_dark_name),
                        null, currentTheme == ColorTheme.DARK ? Theme.State.Applied : Theme.State.Default)
        };
    }

    /**
     * Each bit of the flag selects one kind of browsing data to clear.
     */
    @Override
    public void clearBrowsingData(int clearDataSelectionFlag) {

        // Bit 0x1 refreshes suggestions, calls removeHistory with 0, records
        // ever_clear_most_visited_history, deletes history from the bookmark helper and clears
        // stored thumbnails.
        if ((clearDataSelectionFlag & 1) != 0) {

            SearchSuggestionManager.get().refresh();

            HistoryStore store = HistoryHolder.historyStore;
            if (store != null) store.removeHistory(0L);

            BrowsingMode settings = AppConfig.settings;
            settings.prefsEditor.putBoolean("ever_clear_most_visited_history", true);
            settings.prefsEditor.apply();

            BrowsingData.historyDatabase.deleteHistory();

            BrowsingData.thumbnailStore.clear();
        }

        // Bits are tested independently, so any combination runs its actions in this order; 0x2
        // calls runSetupWhenConnected.
        if ((clearDataSelectionFlag & 2) != 0) {
            BrowserClient.sInstance.runSetupWhenConnected();
        }

        // Bit 0x4 clears the browser cache and the tab screenshot cache together.
        if ((clearDataSelectionFlag & 4) != 0) {
            BrowserClient.sInstance.clearCache();

            TabScreenshotCache.get().clear();
        }

        // Bit 0x8 clears form data, 0x10 calls refreshWhenConnected, 0x20 revokes site
        // permissions, and 0x40 syncs and fetches the catalog. For example, flag 0x5 runs only the
        // history and cache steps.
        if ((clearDataSelectionFlag & 8) != 0) {
            BrowserClient.sInstance.clearFormData();
        }

        if ((clearDataSelectionFlag & 0x10) != 0) {
            BrowserClient.sInstance.refreshWhenConnected();
        }

        if ((clearDataSelectionFlag & 0x20) != 0) {
            BrowserClient.sInstance.revokeSitePermissions();
        }

        if ((clearDataSelectionFlag & 0x40) != 0) {
            BrowserClient.sInstance.syncWhenConnected();
            BrowserClient.sInstance.fetchCatalogWhenConnected();
        }
    }

    @Override
    public long[] getStorageStats() {
        StorageStats ss = StorageStats.get();
        // update refreshes the shared instance, and the reads below use it.
        ss.update();
        // Layout is [used, total, app usage, available], where used = total - available; e.g. 64
        // GB total with 16 GB free gives 48 GB used.
        long[] feedback = new long[4];
        long avail = StorageStats.get().availableBytes;
        long total = StorageStats.get().totalBytes;
        feedback[0] = total - avail;
        feedback[1] = total;
        feedback[2] = StorageStats.get().appUsageBytes;
        feedback[3] = avail;
        return feedback;
    }

    @Override
    public boolean isFeatureEnabled(String s) {
        // Not supported
        return false;
    }

    @Override
    public boolean isBlocked(String s) {
        // Not supported
        return false;
    }

    @Override
    public boolean isHandled(String s) {
        // Not supported
        return false;
    }

    @Override
    public void moveBookmarks(int destinationFolderId, int[] bookmarkIds) {
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            bookmarkStore.moveToFolder(destinationFolderId, bookmarkIds);
        }
    }

    @Override
    public ThemeDetail getThemeDetail(String s) {
        // Not supported
        return null;
    }

    @Override
    public void onStartpageReset() {

    }

    @Override
    public void loadPageImage(String url, ChestnutClient.ImageType imageType, int requestId) {
        // One fallback handles errors for both image types, keyed by requestId.
        ImageFallback imageFallback = new ImageFallback(this, requestId);

        if (imageType == ChestnutClient.ImageType.Favicon) {
            String key = BrowsingData.historyDatabase.getFaviconUrl(url);
            // The favicon key comes from the history database. If no image arrives within 5000 ms,
            // the timeout error goes to imageFallback instead of PngSender.
            faviconLoader.loadFavicon(url, key).timeout(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(new PngSender(this, requestId), imageFallback);
        } else if (imageType == ChestnutClient.ImageType.Screenshot) {
            // Screenshots come from the thumbnail store under the same 5000 ms limit, with
            // ScreenshotSender on success.
            BrowsingData.thumbnailStore.get(url).timeout(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(new ScreenshotSender(this, requestId), imageFallback);
        } else {
            // Other image types are answered at once with an empty byte array and empty type, so
            // this request still gets a reply.
            ChestnutClient.sInstance.saveImage(requestId, new byte[0], "");
        }
    }

    @Override
    public void reorderBookmarks(int parentId, int[] bookmarkIds) {
        BookmarkDatabaseHelper bookmarkStore = BrowsingData.historyDatabase;
        if (bookmarkStore != null) {
            bookmarkStore.updateSortOrder(parentId, bookmarkIds);
        }
    }

    @Override
    public void openBookmark(int parentId, String name, String url) {
        // The folder's own parent is looked up so that the visit is recorded with both the outer
        // folder id and the folder id.
        int outerParentId = BrowsingData.historyDatabase.getParentId(parentId);
        BrowsingData.recordSiteVisit(url, name, "", outerParentId, parentId, false, false);
    }

    @Override
    public BrowsingHistory[] getBrowsingHistory(long start, int limit) {
        ArrayList<BrowsingHistory> browsingHistoryList = new ArrayList<>();
        SQLiteDatabase db = HistoryHolder.historyStore.getReadableDatabase();
        // Only rows with a positive created_at are kept. A non-zero start in Unix seconds adds
        // created_at <= datetime(start,'unixepoch'); e.g. start 1000 keeps rows at or before 1000
        // seconds after the epoch.
        StringBuilder selection = new StringBuilder("created_at > 0");
        if (start != 0) {
            selection.append(" AND " + String.format(Locale.ENGLISH,
                    "%s <= datetime(%d,'unixepoch')", "created_at", start));
        }
        // A limit of 0 or less passes null, which leaves out the LIMIT clause.
        String limitStr = limit > 0 ? String.valueOf(limit) : null;
        Cursor c = db.query("histories", HistoryStore.columns, selection.toString(), null, null, null,
                "created_at DESC", limitStr);

        // Starting from 0 begins a fresh listing, so the remembered id is cleared.
        if (start == 0) lastHistoryId = -1;

        while (c.moveToNext()) {
            String url, title;
            long time;
            int id = c.getInt(0);
            // With an inclusive time bound, the previous call's last row can come back. A row
            // whose id equals lastHistoryId is skipped, so it is not returned twice.
            if (id == lastHistoryId) continue;
            lastHistoryId = id;

            url = c.getString(1);
            title = c.getString(2);
            time = c.getLong(3);
            // The title is passed twice.
            browsingHistoryList.add(new BrowsingHistory(id, url, title, title, time));
        }
        c.close();
        return browsingHistoryList.toArray(new BrowsingHistory[browsingHistoryList.size()]);
    }

    @Override
    public void onHistoryCleared(long timestamp) {

    }
}
