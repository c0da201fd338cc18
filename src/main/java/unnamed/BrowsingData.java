/*
 * Holds the static bookmark and history database and the site thumbnail cache, both opened by
 * initialize. recordSiteVisit saves pages through the database. getMostVisitedSites builds a list
 * from history rows, de-duplicated by title and given cached thumbnails, then tops it up with
 * top-site rows until it reaches the requested count.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrowsingData {

    public static final String LOGTAG = "_h";

    /**
     * This stays null until initialize runs; until then, recordSiteVisit saves nothing and returns
     * currentId unchanged.
     */
    public static BookmarkDatabaseHelper historyDatabase;
    public static BitmapDiskCache thumbnailStore;

    public BrowsingData() {
    }

    /**
     * Opens the bookmark, history and site thumbnail stores; the app's start calls it once.
     */
    public static void initialize(Context context) {
        historyDatabase = new BookmarkDatabaseHelper();
        thumbnailStore = new BitmapDiskCache("site_thumbnails");
        HistoryHolder.historyStore = new HistoryStore(context);
    }

    /**
     * Saves a bookmark (saveBookmark's arguments) only when the database exists; a currentId of -1
     * adds one and is replaced by the id of the bookmark with that title in that folder, otherwise
     * it is returned unchanged.
     */
    public static int recordSiteVisit(String pageUrl, String pageTitle, String iconUrl, int referrerId, int currentId, boolean privacyState, boolean restoreData) {
        if (historyDatabase != null) {
            historyDatabase.saveBookmark(pageUrl, pageTitle, iconUrl, referrerId, currentId, privacyState, restoreData);
            if (currentId == -1) {
                currentId = historyDatabase.findFolderId(pageTitle, referrerId, false);
            }
        }
        return currentId;
    }

    public static MostVisitedSite[] getMostVisitedSites(int limit) {
        // Three times the limit is read so that dropping repeated titles can still leave enough
        // sites; a limit of 8 reads up to 24 rows.
        Cursor cursor = historyDatabase.queryMostVisited(limit * 3);
        List<MostVisitedSite> sites = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        // A database error ends the scan, and the sites read so far are kept.
        try {
            for (int row = 0; row < cursor.getCount(); row++) {
                cursor.moveToPosition(row);
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String title = cursor.getString(cursor.getColumnIndex("title"));

                if (title == null) {
                    title = "Untitled";
                }

                // Untitled and start page rows are always kept. Any other title is kept when
                // IconFont.isEmpty returns false and the title has not been kept before, so a
                // repeated title appears once.
                if (title.equals("Untitled") || title.equals("about:startpage")
                        || !IconFont.isEmpty(title) && titles.add(title)) {
                    String icon = thumbnailStore.findValue(url);
                    if (title.equals("Untitled")) {
                        title = LemonUtilities.sApplicationContext.getString(R.string.untitled);
                    }
                    sites.add(new MostVisitedSite(title, url, url, icon));
                }
            }
        } catch (SQLiteException e) {
        } finally {
            cursor.close();
        }

        // Top sites fill only the gap, and only if most-visited history was never cleared: with
        // limit 8 and 5 sites found, 3 are requested. These rows get no thumbnail and are not
        // checked for repeated titles.
        if (sites.size() < limit && !AppConfig.settings.prefs.getBoolean("ever_clear_most_visited_history", false)) {
            try {
                int sizeDiff = limit - sites.size();
                cursor = historyDatabase.queryTopSites(sizeDiff);

                while (cursor.moveToNext()) {
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    sites.add(new MostVisitedSite(title, url, url, null));
                }
            } catch (SQLiteException e) {
            } finally {
                cursor.close();
            }
        }

        MostVisitedSite[] result = sites.toArray(new MostVisitedSite[sites.size()]);
        // The result holds at most limit entries.
        return Arrays.copyOfRange(result, 0, Math.min(limit, result.length));
    }
}
