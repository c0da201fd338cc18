/*
 * Keeps keyword suggestions from a remote service. A lazily created singleton reads the enabled
 * setting, registers as pivot listener and starts a worker HandlerThread. It also loads the last
 * cached response from the default SharedPreferences. queryServer builds the request and
 * fetchSuggestions sends it and returns the body. parseSuggestions splits the JSON keys into a
 * primary and a secondary list, which the getters return under the object lock. Refresh work is
 * posted to the worker thread only while enabled, and refreshSuggestions writes each response back
 * to the cache.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.URLFetcher;
import com.fenvoro.tab.Tab;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestionManager implements BrowserClient.PivotListener {

    public static final String LOGTAG = "uk";

    /**
     * The first get() call builds the instance, which registers the listener and starts the
     * thread; later calls share them.
     */
    public static SearchSuggestionManager instance;
    public WeakReference<? extends TabHost> tabManagerRef;
    public boolean enabled = false;
    public ArrayList<String> suggestions = new ArrayList<String>();
    public ArrayList<String> secondarySuggestions = new ArrayList<String>();

    public HandlerThread mWorkerThread;
    public Handler workerHandler;

    public static SearchSuggestionManager get() {
        if (instance == null) {
            instance = new SearchSuggestionManager();
        }
        return instance;
    }

    public SearchSuggestionManager() {
        readEnabledSetting();
        BrowserClient.sInstance.addPivotListener(this);

        mWorkerThread = new HandlerThread("SearchSuggestion");
        mWorkerThread.start();
        workerHandler = new Handler(mWorkerThread.getLooper());

        // read the previous query result.
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(LemonUtilities.sApplicationContext);
        // Same preference key that refreshSuggestions writes, so a cached response fills the lists
        // without any network call.
        String respStr = prefs.getString("search_suggestion", null);
        if (respStr != null) {
            parseSuggestions(respStr);
        }
    }

    // Queries the server, updates the suggestion lists and caches the response.
    public static void refreshSuggestions(SearchSuggestionManager manager, String query) {
        // Runs the network request on the calling thread. A failed fetch yields "", which empties
        // both lists and is cached as well.
        String respStr = manager.queryServer(query);
        manager.parseSuggestions(respStr);
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(LemonUtilities.sApplicationContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("search_suggestion", respStr);
        edit.apply();
    }

    public ArrayList<String> getSuggestions() {
        ArrayList<String> result;
        synchronized (SearchSuggestionManager.this) {
            // Returns the list held now. parseSuggestions swaps in new list objects rather than
            // changing this one, so a refresh posted below does not alter the returned list.
            result = suggestions;
        }
        if (enabled) {
            workerHandler.post(new SuggestionRefreshTask(this));
        }
        return result;
    }

    public ArrayList<String> getSecondarySuggestions() {
        synchronized (SearchSuggestionManager.this) {
            return secondarySuggestions;
        }
    }

    public void refresh() {
        workerHandler.post(new UserDataResetTask(this));
    }

    public final void readEnabledSetting() {
        String[] settings = BrowserClient.sInstance.queryStringArray("search_suggestion_enabled");
        // An empty array, or any first value other than "1", leaves suggestions disabled.
        enabled = settings.length > 0 && settings[0].equals("1");
    }

    @Override
    public void onPivotDataChanged() {
        readEnabledSetting();
        if (enabled)
            workerHandler.post(new SuggestionRefreshTask(this));
    }

    public Cursor buildSuggestionCursor(String query) {
        MatrixCursor cursor = new MatrixCursor(
                new String[] { "_id", "suggest_keyword", "suggest_url" });
        // When disabled, the cursor has the three columns but no rows, and no request is made.
        if (!enabled)
            return cursor;
        String respStr = queryServer(query);
        try {
            JSONObject o = new JSONObject(respStr);
            JSONArray keys = o.names();
            for (int i=0;keys != null && i< keys.length();i++) {
                // Each top-level JSON key becomes one row, with its position as _id and an empty
                // suggest_url.
                cursor.addRow(new Object[] {i, keys.getString(i), ""});
            }
        } catch (JSONException e) {
        }
        return cursor;
    }

    public final String queryServer(String query) {

        // Create request URL
        Uri.Builder uriBuilder = Uri.parse(new StringBuilder().append("https://")
                .append(BrowserClient.nativeGetNPServer())
                .append("/api/np_best_skeys_get.php").toString()).buildUpon();
        // did
        uriBuilder.appendQueryParameter("did", LemonUtilities.getDeviceId());
        // output
        uriBuilder.appendQueryParameter("output", "json");
        // locale
        uriBuilder.appendQueryParameter("force_locale", LemonUtilities.getLocale());
        // top_domain_skeys
        uriBuilder.appendQueryParameter("top_domain_skeys", "1");
        // enforce_cat_check
        uriBuilder.appendQueryParameter("enforce_cat_check", "1");
        // analyze_user_history
        uriBuilder.appendQueryParameter("analyze_user_history", "0");
        // trim_overlength
        uriBuilder.appendQueryParameter("trim_overlength", "0");
        // no_cache
        uriBuilder.appendQueryParameter("no_cache", "0");

        // type_weight
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_pp_skeys", "3");
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_pp_top_domains", "3");
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_gt_skey", "12");
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_gt_top_chart", "2");
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_gt_video", "4");
        uriBuilder.appendQueryParameter("TYPE_WEIGHT_twt_top_follower", "1");

        // An empty query asks for up to 24 results based on the active tab; otherwise the query is
        // sent as an infix, with up to 5 results.
        if (IconFont.isEmpty(query)) {
            // max_count
            uriBuilder.appendQueryParameter("max_count", "24");
            String url = null;
            Tab t = TabUtils.getActiveTab(tabManagerRef);
            if (t != null) {
                url = t.getUrl();
            }
            // page_url and its weight are added only when StartpageClient does not treat the
            // active tab's URL as a startpage URL.
            if (!StartpageClient.isStartpageUrl(url)) {
                // Use page URL instead of skey infix
                uriBuilder.appendQueryParameter("page_url", url);
                uriBuilder.appendQueryParameter("TYPE_WEIGHT_user_page_skeys", "1");
            }
        } else {
            // skey_infix
            uriBuilder.appendQueryParameter("skey_infix", query);
            // max_count
            uriBuilder.appendQueryParameter("max_count", "5");
        }

        String url = uriBuilder.build().toString();

        String respStr;
        try {
            // Any exception, including the IOException for a failed status, becomes "", so callers
            // never see the failure.
            respStr = fetchSuggestions(url);
        } catch (Exception e) {
            respStr = "";
        }
        return respStr;
    }

    /**
     * Expects a JSON object that maps each keyword to a type string. Example:
     * {"news":"gt_video","maps":"pp_skeys"} puts "news" in the secondary list and "maps" in the
     * primary list.
     */
    public final void parseSuggestions(String respStr) {
        ArrayList<String> suggestions = new ArrayList<String>();
        ArrayList<String> secondarySuggestions = new ArrayList<String>();

        try {
            JSONObject o = new JSONObject(respStr);
            JSONArray keys = o.names();
            for (int i=0;keys != null && i< keys.length();i++) {
                String key = keys.getString(i);
                String type = o.getString(key);
                if (type.equals("gt_video") || type.equals("twt_top_follower"))
                    secondarySuggestions.add(key);
                else suggestions.add(key);
            }
        } catch (JSONException e) {
        }
        // Both references change together under the same lock the getters use.
        synchronized (SearchSuggestionManager.this) {
            this.suggestions = suggestions;
            this.secondarySuggestions = secondarySuggestions;
        }
    }

    /**
     * The argument is a full request URL, sent as the url parameter of the ChestnutClient endpoint
     * along with its token.
     */
    public static String fetchSuggestions(String query) throws IOException {
        String fetchURL = Uri.parse(ChestnutClient.sInstance.fetchGre()).buildUpon()
                .appendQueryParameter("url", query)
                .appendQueryParameter("token", ChestnutClient.sInstance.fetchGrak())
                .build()
                .toString();
        URLFetcher fetcher = new URLFetcher(fetchURL);
        fetcher.addExtraHttpHeadersNativeCallback("X-Requested-With", "com.fenvoro.puffinIncognito");
        fetcher.setTimeoutNativeCallback(3000);
        fetcher.setConnectTimeoutNativeCallback(5000);
        Response resp = fetcher.startSync();
        // On a non-success status the body is closed before throwing; on success the whole body is
        // read as a string.
        if (!resp.isSuccessful()) {
            String errMsg = resp.toString();
            resp.body().close();
            throw new IOException("SearchSuggestion returns error: " + errMsg);
        }

        return resp.body().string();
    }
}
