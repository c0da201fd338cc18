/*
 * Keeps the search engines that suit the device locale and turns the chosen one into preference
 * values. Each engine is a tab-separated string of key=value fields, read by getField.
 * onPivotDataChanged refills the shared list from BrowserClient, then
 * applyEngine(getDefaultEngineId()) stores the chosen engine's url under default_search_engine_url
 * and sets SearchSettings' useSearchTag. findSearchEngine and getSearchQuery map a page url back
 * to an engine and its words.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import java.util.ArrayList;

public class SearchEngineManager implements BrowserClient.PivotListener {
    public ArrayList<String> engines = new ArrayList<>();

    /**
     * Fills the placeholders from the locale's parts around its first hyphen: for "en-US",
     * "x?hl={language}&gl={country}" becomes "x?hl=en&gl=US". A locale with no hyphen makes
     * substring throw.
     */
    public static String replaceLocalePlaceholders(String searchEngineUrl) {
        String locale = LemonUtilities.getLocale();
        String language = locale.substring(0, locale.indexOf("-"));
        String country = locale.substring(locale.indexOf("-") + 1);

        return searchEngineUrl.replace("{language}", language)
                .replace("{country}", country);
    }

    /**
     * Returns the value of the last field whose key is fieldName, or null if no field has it.
     * Fields without '=' are skipped, and the value is everything after the first '=', so
     * "url=a?q=b" gives "a?q=b".
     */
    public static String getField(String engine, String fieldName) {
        String[] fields = engine.split("\t");
        String valueByFieldName = null;

        for (int i = 0; i < fields.length; ++i) {
            int firstEqualSign = fields[i].indexOf("=");

            if (firstEqualSign == -1) {
                continue;
            }

            String key = fields[i].substring(0, firstEqualSign);
            if (!key.equals(fieldName)) {
                continue;
            }

            valueByFieldName = fields[i].substring(fields[i].indexOf("=") + 1);
        }

        // getSearchTags passes the literal "name", which this reference check matches, so its tag
        // names come back with HTML markup and entities turned into plain text.
        if (valueByFieldName != null && fieldName == "name") {
            valueByFieldName = Html.fromHtml(valueByFieldName).toString();
        }

        return valueByFieldName;
    }

    /**
     * Returns "" when there are no engines. Otherwise it matches the saved default_search_engine
     * id, or failing that the feature flag of that name, ignoring case, and falls back to the
     * first engine. For example, saved "B" with ids a, b gives "b".
     */
    public String getDefaultEngineId() {
        ArrayList<String> engines = getEngines();
        if (engines == null || engines.size() == 0) {
            return "";
        }

        Context context = LemonUtilities.sApplicationContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String preferenceId = prefs.getString("default_search_engine", null);
        if (preferenceId == null) {
            preferenceId = FeatureFlags.getString(context, "default_search_engine");
        }

        String engineIdToReturn;

        int index = 0;

        if (preferenceId != null) {
            for (int i = 0; i < engines.size(); ++i) {
                String id = getField(engines.get(i), "id");
                if (id.equalsIgnoreCase(preferenceId)) {
                    index = i;
                    break;
                }
            }
        }

        String engineId = getField(engines.get(index), "id");
        engineIdToReturn = engineId;

        return engineIdToReturn;
    }

    public ArrayList<String> getNoSearchTagEngines() {
        synchronized (engines) {
            ArrayList<String> noSearchTagEngines = new ArrayList<>();
            for (int i = 0; i < engines.size(); ++i) {
                String e = engines.get(i);
                if (e.contains("no_search_tag"))
                    noSearchTagEngines.add(e);
            }
            return noSearchTagEngines;
        }
    }

    /**
     * Hands out the shared list itself rather than a copy; the lock is held only for the return.
     */
    public ArrayList<String> getEngines() {
        synchronized (engines) {
            return engines;
        }
    }

    @Override
    public void onPivotDataChanged() {

        // With search engines enabled, engines are sorted into three groups by their locale field
        // and only one group is kept; engines of another language fall into no group. Otherwise
        // the stored url is reset to the app's default_search_url string.
        if (BrowserClient.sInstance.isSearchEngineEnabled()) {
            String[] engines = BrowserClient.sInstance.getSearchEngines();

            String locale = LemonUtilities.getLocale();
            String language = locale.substring(0, locale.indexOf("-"));

            ArrayList<String> engineNoLocale = new ArrayList<>();
            ArrayList<String> engineSameLocale = new ArrayList<>();
            ArrayList<String> engineSameLanguage = new ArrayList<>();
            for (int i = 0; i < engines.length; ++i) {
                String engineLocale = getField(engines[i], "locale");
                if (engineLocale == null)
                    engineNoLocale.add(engines[i]);
                else if (engineLocale.equalsIgnoreCase(locale))
                    engineSameLocale.add(engines[i]);
                else {
                    // The language is the locale field's text before its hyphen. A locale with no
                    // hyphen makes substring throw.
                    String engineLanguage = engineLocale.substring(0, engineLocale.indexOf("-"));
                    if (engineLanguage.equalsIgnoreCase(language))
                        engineSameLanguage.add(engines[i]);
                }
            }

            synchronized (SearchEngineManager.this.engines) {
                SearchEngineManager.this.engines.clear();
                // An exact locale beats the same language, which beats no locale. For device
                // locale "fr-CA", engines with fr-FR and none keep only the fr-FR one.
                if (engineSameLocale.size() > 0)
                    SearchEngineManager.this.engines.addAll(engineSameLocale);
                else if (engineSameLanguage.size() > 0)
                    SearchEngineManager.this.engines.addAll(engineSameLanguage);
                else
                    SearchEngineManager.this.engines.addAll(engineNoLocale);
            }
            // Runs after the list is refilled, since both calls read it; with an empty list
            // applyEngine stores nothing.
            applyEngine(getDefaultEngineId());
        } else {

            String defaultSearchEngineUrl = LemonUtilities.sApplicationContext.getString(R.string.default_search_url);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.sApplicationContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("default_search_engine_url", defaultSearchEngineUrl);
            editor.apply();
        }

        // Runs in both branches, after any new default url has been put in the preferences.
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * The id is saved first, so later calls to getDefaultEngineId, such as on the next
     * onPivotDataChanged, pick the same engine.
     */
    public void setDefaultEngine(String id) {
        Context context = LemonUtilities.sApplicationContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("default_search_engine", id);
        editor.apply();

        applyEngine(id);
    }

    public void applyEngine(String id) {
        ArrayList<String> engines = getEngines();
        if (engines == null || engines.size() == 0)
            return;

        Context context = LemonUtilities.sApplicationContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        String url = null;
        int index = 0;
        // For auto_search_engine, or an id that no engine has, index stays 0 and the first engine
        // is applied. Ids are matched case-sensitively here.
        if (!id.equals("auto_search_engine")) {
            for (int i = 0; i < engines.size(); ++i) {
                String engineId1 = getField(engines.get(i), "id");
                if (engineId1.equals(id)) {
                    index = i;
                    break;
                }
            }
        }

        // The list is non-empty here; null and empty are checked above.
        String engine = engines.get(index);
        url = replaceLocalePlaceholders(getField(engine, "url"));
        editor.putString("default_search_engine_url", url);
        editor.apply();

        // An engine whose text contains no_search_tag anywhere turns search tags off.
        SearchSettings.get().useSearchTag = !engine.contains("no_search_tag");
    }

    /**
     * An engine that a page url was recognised as: the part of its url template before
     * "{keywords}" starts the page url.
     */
    public static class SearchEngine {
        public final String id;
        /**
         * The locale placeholders are already filled, so getSearchQuery can cut this many
         * characters off the front of a matching url.
         */
        public final String urlPrefix;

        public SearchEngine(String id, String urlPrefix) {
            this.id = id;
            this.urlPrefix = urlPrefix;
        }
    }

    /**
     * Returns the first engine in list order whose prefix starts the url, or null. keywords > 0
     * skips templates without {keywords} or starting with it, so an empty prefix, which would
     * match every url, is never used. For example, "x?q={keywords}&hl={language}" gives "x?q=".
     */
    public SearchEngine findSearchEngine(String url) {
        for (String engine : getEngines()) {
            String template = getField(engine, "url");
            int keywords = template == null ? -1 : template.indexOf("{keywords}");
            if (keywords > 0) {
                String prefix = replaceLocalePlaceholders(template.substring(0, keywords));
                if (url.startsWith(prefix)) {
                    return new SearchEngine(getField(engine, "id"), prefix);
                }
            }
        }
        return null;
    }

    /**
     * The search words of a url that findSearchEngine recognised: the url's text after the
     * engine's prefix, up to the next parameter, decoded.
     */
    public String getSearchQuery(String url, SearchEngine engine) {
        // Prefix "x?q=" and url "x?q=red+fox%21&hl=en" give "red+fox%21" and then "red fox!". '+'
        // becomes a space before decoding, so an encoded "%2B" still comes out as "+".
        String keywords = url.substring(engine.urlPrefix.length());
        int end = keywords.indexOf('&');
        if (end >= 0) {
            keywords = keywords.substring(0, end);
        }
        return Uri.decode(keywords.replace('+', ' '));
    }

    /**
     * A search tag of the toolbar's strip: an engine that the same words can be run on.
     */
    public static class SearchTag {
        public final String id;
        public final String name;
        public final String urlTemplate;

        public SearchTag(String id, String name, String urlTemplate) {
            this.id = id;
            this.name = name;
            this.urlTemplate = urlTemplate;
        }
    }

    /**
     * The engines as search tags, but those marked no_search_tag.
     */
    public ArrayList<SearchTag> getSearchTags() {
        ArrayList<SearchTag> tags = new ArrayList<>();
        for (String engine : getEngines()) {
            if (!engine.contains("no_search_tag")) {
                // Only the locale placeholders are filled; {keywords} stays in urlTemplate.
                tags.add(new SearchTag(getField(engine, "id"), getField(engine, "name"),
                        replaceLocalePlaceholders(getField(engine, "url"))));
            }
        }
        return tags;
    }
}
