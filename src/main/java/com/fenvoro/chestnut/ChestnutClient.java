/*
 * The Java end of the native start page. Construction stores the client and its host in statics
 * and starts the native side with the start-page URL. Public fetch methods wrap private natives
 * for Java callers. In the other direction, native code invokes the callback methods, which cast
 * the static delegate to StartpageClient and forward to it. Some callbacks also post events on the
 * shared bus, and bookmark import and export are queued on the host's handler. Storage callbacks
 * read and write the host's SharedPreferences directly, and ImageType maps the integer image codes
 * that arrive from native code.
 */
package com.fenvoro.chestnut;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.PuffinFbNativeAd;
import com.fenvoro.chestnut.model.SpeedDial;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.chestnut.model.ThemeDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;

import unnamed.AppConfig;
import unnamed.BrowserDataClearedEvent;
import unnamed.BrowsingData;
import unnamed.DownloadDatabase;
import unnamed.DownloadEntry2;
import unnamed.ExportBookmarksTask;
import unnamed.ImportBookmarksTask;
import unnamed.ObjectBinder;
import unnamed.PurchaseSubscriptionEvent;
import unnamed.SpeedDialManager;
import unnamed.StartpageClient;

/**
 * Java side of the native start page: callbacks invoked from native code.
 */
public class ChestnutClient {

    static final String TAG = ChestnutClient.class.getCanonicalName();

    public static native String gsa();
    private native void ni(String profile, Context context);
    private native String gre();
    private native String grak();
    public long mNativeClass;
    private native void gimgc(int imageType, byte[] imageData, String url);

    /**
     * Each of these natives takes a URL and an ad flag and returns a string. The fetch methods
     * below are plain pass-throughs to them.
     */
    private native String gstpu(String url, boolean isAd);
    private native String gmvspu(String url, boolean isAd);
    private native String ghispu(String url, boolean isAd);
    private native String gbmpu(String url, boolean isAd);
    private native String gdnpu(String url, boolean isAd);
    private native String gsetpu(String url, boolean isAd);

    private native void rfbacb(long cbInfo, String url, PuffinFbNativeAd ad);

    public enum ImageType {
        Favicon,
        Screenshot;

        /**
         * Maps the integer that native code passes to getImage: 0 is Favicon, 1 is Screenshot, and
         * anything else throws IllegalArgumentException. This int overload sits beside the enum's
         * built-in valueOf(String).
         */
        public static ImageType valueOf(int value) {
            switch (value) {
                case 0:
                    return Favicon;
                case 1:
                    return Screenshot;
                default:
                    throw new IllegalArgumentException("Unsupported value - " + value);
            }
        }
    }

    /**
     * The Java side that the start page's native calls are answered by.
     */
    public interface NativeHost {
        String getFilePathStatus();
        BookmarkNode[] getBookmarks(int folderId);
        MostVisitedSite[] getMostVisitedSites(int limit);
        String[] getThemeIdsAndNames();
        void deleteDownloadFile(int downloadId);
        void removeMostVisitedSite(int id);
        void cancelDownload(int downloadId);
        void setDownloadDestination(boolean deleteExisting, String downloadStorageType);
        int addBookmarkFolder(int parent, String name);
        void removeBookmark(String url);
        void editBookmarkFolder(int folderId, String name);
        void deleteBookmarks(int[] bookmarkIds);
        String getSettingValue(String key);
        void refreshStartpage(String url);
        void setSettingValue(String key, String value);
        void removeHistory(long id);
        void refreshBookmarks();
        Map<String, String> getAllSettings();
        String getClientVersionString();
        ChestnutDownloadRecord[] getDownloadRecords(boolean isIncognitoMode);
        BookmarkNode[] getAllBookmarks();
        Theme[] getThemes();
        void clearBrowsingData(int clearDataSelectionFlag);
        long[] getStorageStats();
        boolean isFeatureEnabled(String s);
        boolean isBlocked(String s);
        boolean isHandled(String s);
        void moveBookmarks(int destinationFolderId, int[] bookmarkIds);
        ThemeDetail getThemeDetail(String s);
        void onStartpageReset();
        void loadPageImage(String url, ImageType imageType, int requestId);
        void reorderBookmarks(int parentId, int[] bookmarkIds);
        void openBookmark(int parentId, String name, String url);
        BrowsingHistory[] getBrowsingHistory(long start, int limit);
        void onHistoryCleared(long timestamp);
    }

    /**
     * Static so that callbacks reach the host without holding a reference. Each callback casts it
     * to StartpageClient, so a ChestnutClient must have been built first, and with a host of that
     * type.
     */
    public static NativeHost delegate;

    /**
     * Each construction overwrites this, so the latest client is the one reachable through
     * sInstance.
     */
    public static ChestnutClient sInstance;

    public ObjectBinder eventBus;

    /**
     * Made once at the app's start: the engine's start page then answers through host.
     */
    public ChestnutClient(Context context, NativeHost host) {
        // The statics are assigned before ni runs, so they are already set when native
        // initialisation starts.
        sInstance = this;
        delegate = host;
        eventBus = ObjectBinder.get(context);
        ni(AppConfig.settings.getChestnutUrl(), context);
    }

    public String fetchMvspu(String url, boolean isAd) {
        return gmvspu(url, isAd);
    }

    public String fetchGrak() {
        return grak();
    }

    public String fetchGre() {
        return gre();
    }

    public String fetchStpu(String url, boolean isAd) {
        return gstpu(url, isAd);
    }

    public String fetchHispu(String url, boolean isAd) {
        return ghispu(url, isAd);
    }

    public String fetchBmpu(String url, boolean isAd) {
        return gbmpu(url, isAd);
    }

    public String fetchDnpu(String url, boolean isAd) {
        return gdnpu(url, isAd);
    }

    public String fetchSetpu(String url, boolean isAd) {
        return gsetpu(url, isAd);
    }

    public void saveImage(int imageType, byte[] imageData, String url) {
        gimgc(imageType, imageData, url);
    }

    public String[] getSupportedSearchEnginesNativeCallback() {
        return ((StartpageClient) delegate).getThemeIdsAndNames();
    }

    public Theme[] getBuiltinThemesNativeCallback() {
        return ((StartpageClient) delegate).getThemes();
    }

    public long[] getDataUsageNativeCallback() {
        return ((StartpageClient) delegate).getStorageStats();
    }

    public String getAppVersionNativeCallback() {
        return ((StartpageClient) delegate).getClientVersionString();
    }

    public String getDownloadDirOnSdCardNativeCallback() {
        return ((StartpageClient) delegate).getFilePathStatus();
    }

    public ChestnutDownloadRecord[] getDownloadsNativeCallback(boolean finished) {
        return ((StartpageClient) delegate).getDownloadRecords(finished);
    }

    public void clearDownloadsNativeCallback(boolean clearDownloading, String pathToClear) {
        ((StartpageClient) delegate).setDownloadDestination(clearDownloading, pathToClear);
    }

    /**
     * Percent done as a float. The cast applies to currentSize before the division, so 50 of 200
     * bytes gives 0.25 * 100 = 25.0 rather than an integer 0. A record must exist for downloadId.
     */
    public float getDownloadProgressNativeCallback(int downloadId) {
        Context context = ((StartpageClient) delegate).mContext;
        DownloadEntry2 download = DownloadDatabase.getInstance(false).queryById(downloadId);
        return (float) download.currentSize / download.size * 100.0F;
    }

    public void removeDownloadNativeCallback(int downloadId) {
        ((StartpageClient) delegate).cancelDownload(downloadId);
    }

    public void openDownloadNativeCallback(int downloadId) {
        ((StartpageClient) delegate).deleteDownloadFile(downloadId);
    }

    public String getSettingNativeCallback(String attribute) {
        return ((StartpageClient) delegate).getSettingValue(attribute);
    }

    public void setSettingNativeCallback(String attribute, String value) {
        ((StartpageClient) delegate).setSettingValue(attribute, value);
    }

    public Map<String, String> getAllSettingsNativeCallback() {
        return ((StartpageClient) delegate).getAllSettings();
    }

    public BrowsingHistory[] getBrowsingHistoriesNativeCallback(long timestamp, int days) {
        return ((StartpageClient) delegate).getBrowsingHistory(timestamp, days);
    }

    public void clearBrowsingHistoriesNativeCallback(long beginTime) {
        ((StartpageClient) delegate).removeHistory(beginTime);
    }

    public void removeBrowsingHistoryNativeCallback(int historyId) {
        ((StartpageClient) delegate).removeMostVisitedSite(historyId);
    }

    public void clearMostVisitedSitesBlacklistNativeCallback() {
        ((StartpageClient) delegate).refreshBookmarks();
    }

    public void clearBrowserDataNativeCallback(int selectedDataTypes) {
        ((StartpageClient) delegate).clearBrowsingData(selectedDataTypes);

        // The event is posted only after clearBrowsingData returns.
        eventBus.eventBus.post(new BrowserDataClearedEvent());
    }

    public void importBookmarksNativeCallback() {
        StartpageClient client = (StartpageClient) delegate;
        // Import runs as a task posted to the host's handler, so this method returns before the
        // task runs and not on the native caller's thread.
        client.mHandler.post(new ImportBookmarksTask(client));
    }

    public void exportBookmarksNativeCallback() {
        StartpageClient client = (StartpageClient) delegate;
        // Export follows the same path as import, queued on the host's handler.
        client.mHandler.post(new ExportBookmarksTask(client));
    }

    public BookmarkNode[] getBookmarksNativeCallback(int folderId) {
        return ((StartpageClient) delegate).getBookmarks(folderId);
    }

    public BookmarkNode[] getBookmarkFoldersNativeCallback() {
        return ((StartpageClient) delegate).getAllBookmarks();
    }

    public SpeedDial[] getSpeedDialsNativeCallback() {
        SpeedDialManager.getInstance();
        // always fails with a NullPointerException
        throw null;
    }

    public Pair[] loadStorageNativeCallback() {
        StartpageClient client = (StartpageClient) delegate;
        Pair[] pairs;
        // Without preferences the native side receives null, not an empty array.
        if (client.preferences == null) {
            pairs = null;
        } else {
            // only string values are handed to native code
            List<Pair<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, ?> entry : client.preferences.getAll().entrySet()) {
                // Values that are not strings are skipped, e.g. a map holding theme=dark and
                // count=3 yields the single pair (theme, dark).
                if (entry.getValue() instanceof String) {
                    list.add(new Pair<>(entry.getKey(), (String) entry.getValue()));
                }
            }
            pairs = list.toArray(new Pair[list.size()]);
        }
        return pairs;
    }

    public void setStorageItemNativeCallback(String itemName, String itemValue) {
        SharedPreferences.Editor editor = ((StartpageClient) delegate).preferences.edit();
        editor.putString(itemName, itemValue);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this returns without waiting for the write.
        editor.apply();
    }

    /**
     * Clears every key in the host's preferences, including the ones loadStorageNativeCallback
     * skips because they are not strings.
     */
    public void removeAllStorageItemsNativeCallback() {
        ((StartpageClient) delegate).preferences.edit().clear().apply();
    }

    public void removeStorageItemNativeCallback(String itemName) {
        ((StartpageClient) delegate).preferences.edit().remove(itemName).apply();
    }

    public void syncBookmarksNativeCallback() {
        ((StartpageClient) delegate).onStartpageReset();
    }

    public boolean clickFBAdNativeCallback(String placementId) {
        ((StartpageClient) delegate).isBlocked(placementId);
        return false;
    }

    public boolean removeFBAdNativeCallback(String placementId) {
        ((StartpageClient) delegate).isHandled(placementId);
        return false;
    }

    public void removeFbAdNativeCallback(int id) {
        System.out.println(">>>>nativeRemoveFbAd");
    }

    public MostVisitedSite[] getMostVisitedSitesNativeCallback(int startpageType) {
        return ((StartpageClient) delegate).getMostVisitedSites(startpageType);
    }

    public void addToMostVisitedSitesBlacklistNativeCallback(String token) {
        ((StartpageClient) delegate).removeBookmark(token);
    }

    public int addBookmarkFolderNativeCallback(int parentId, String folderName) {
        return ((StartpageClient) delegate).addBookmarkFolder(parentId, folderName);
    }

    public void editBookmarkFolderNativeCallback(int folderId, String folderName) {
        ((StartpageClient) delegate).editBookmarkFolder(folderId, folderName);
    }

    public int addBookmarkNativeCallback(int folderId, String bookmarkUrl, String bookmarkName) {
        Context context = ((StartpageClient) delegate).mContext;
        // Adds with an empty favicon url, id -1 and both flags false.
        return BrowsingData.recordSiteVisit(bookmarkUrl, bookmarkName, "", folderId, -1, false, false);
    }

    public void editBookmarkNativeCallback(int bookmarkId, String bookmarkUrl, String bookmarkName) {
        ((StartpageClient) delegate).openBookmark(bookmarkId, bookmarkName, bookmarkUrl);
    }

    public void removeBookmarksNativeCallback(int[] items) {
        ((StartpageClient) delegate).deleteBookmarks(items);
    }

    public void moveBookmarksNativeCallback(int folderId, int[] items) {
        ((StartpageClient) delegate).moveBookmarks(folderId, items);
    }

    public void sortBookmarksNativeCallback(int sortType, int[] items) {
        ((StartpageClient) delegate).reorderBookmarks(sortType, items);
    }

    public boolean downloadThemeNativeCallback(String filename) {
        ((StartpageClient) delegate).isFeatureEnabled(filename);
        return false;
    }

    public ThemeDetail getThemeDetailNativeCallback(String themeUid) {
        ((StartpageClient) delegate).getThemeDetail(themeUid);
        return null;
    }

    public void startPurchaseSubscriptionNativeCallback(int subscriptionType) {
        // subscriptionType is not read, and every request posts a Monthly purchase event.
        PurchaseSubscriptionEvent.Period type = PurchaseSubscriptionEvent.Period.Monthly;
        eventBus.eventBus.post(new PurchaseSubscriptionEvent(type));
    }

    public boolean removeSpeedDialNativeCallback(String url) {
        SpeedDialManager.getInstance();
        // always fails with a NullPointerException
        throw null;
    }

    public void sendFlurryEventNativeCallback(String url) {
        ((StartpageClient) delegate).refreshStartpage(url);
    }

    /**
     * callBackInfo is passed to the host unchanged.
     */
    @CalledByNative
    public void requestFBAd (long callBackInfo) {
        ((StartpageClient) delegate).onHistoryCleared(callBackInfo);
    }

    /**
     * imageType goes through ImageType.valueOf, so any value other than 0 or 1 throws before the
     * host is called. callBackInfo travels along as the host's request id.
     */
    @CalledByNative
    public void getImage(String url, int imageType, int callBackInfo) {
        ((StartpageClient) delegate).loadPageImage(url, ImageType.valueOf(imageType), callBackInfo);
    }
}
