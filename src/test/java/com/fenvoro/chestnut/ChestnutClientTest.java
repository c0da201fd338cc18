/*
 * Calls the client's bookmark, history, most-visited and settings entry points directly, after
 * starting the app through its launcher activity so that the stores exist and the client instance
 * is set. Bookmarks are read back as short strings, "title/" for a folder and "title=url" for a
 * bookmark, so that a whole folder listing can be compared at once. Visits are recorded the same
 * way a committed page load records them. For the upgrade check, an older database file is written
 * before the app starts.
 */
package com.fenvoro.chestnut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.lemonade.BrowserClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.BrowsingData;
import unnamed.ExportBookmarksTask;
import unnamed.NotificationHelper2;
import unnamed.SendTask2;

/** The start page's bookmark and settings calls, as the engine makes them for the page's script. */
@RunWith(RobolectricTestRunner.class)
public class ChestnutClientTest {
    /**
     * Holds the instance that the app's start leaves in ChestnutClient.sInstance; each test sets
     * it through startApp.
     */
    private ChestnutClient client;

    /** The app's start, which opens the stores and makes the client. */
    private void startApp() {
        // Clears the old instances first, so that the client read afterwards is the one this start
        // made.
        forgetClient();
        // The host's part: the launcher starts the app.
        Robolectric.buildActivity(DispatcherActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        client = ChestnutClient.sInstance;
    }

    @After
    public void forgetClient() {
        // The client and its notifications are process-wide; each test starts the app afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private List<String> titles(int folderId) {
        List<String> titles = new ArrayList<>();
        for (BookmarkNode node : client.getBookmarksNativeCallback(folderId)) {
            titles.add(node.title + (node.isFolder ? "/" : "=" + node.url));
        }
        return titles;
    }

    @Test
    public void pageScriptListsAddsEditsMovesAndDeletesBookmarks() {
        startApp();
        // Folder 0 is the top level here. The new folder's returned id is used as a parent below.
        int work = client.addBookmarkFolderNativeCallback(0, "Work");
        int news = client.addBookmarkNativeCallback(0, "http://news.example/", "News");
        int mail = client.addBookmarkNativeCallback(work, "http://mail.example/", "Mail");
        assertEquals(List.of("Work/", "News=http://news.example/"), titles(0));
        assertEquals(List.of("Mail=http://mail.example/"), titles(work));

        client.editBookmarkNativeCallback(mail, "http://mail.example/inbox", "Inbox");
        client.editBookmarkFolderNativeCallback(work, "Office");
        // Moves News into Work; the expected listing puts the moved bookmark ahead of the one
        // already there.
        client.moveBookmarksNativeCallback(work, new int[] {news});
        assertEquals(List.of("Office/"), titles(0));
        assertEquals(List.of("News=http://news.example/", "Inbox=http://mail.example/inbox"), titles(work));
        // Only one folder exists in all, the renamed Work.
        assertEquals(1, client.getBookmarkFoldersNativeCallback().length);

        // A folder goes with what it holds.
        client.removeBookmarksNativeCallback(new int[] {work});
        assertEquals(List.of(), titles(0));
        assertEquals(0, client.getBookmarkFoldersNativeCallback().length);
    }

    @Test
    public void exportedBookmarksComeBackOnImport() {
        startApp();
        // The folder name, the title and the URL hold ampersands, quotes and angle brackets, and
        // these must come back unchanged after export and import.
        int work = client.addBookmarkFolderNativeCallback(0, "Work & play");
        client.addBookmarkNativeCallback(work, "http://a.example/?q=<1>", "\"A\"");
        client.addBookmarkNativeCallback(0, "http://b.example/", "B");
        // The export runs on the main looper, so the looper is drained before the file is checked.
        client.exportBookmarksNativeCallback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ExportBookmarksTask.bookmarkFile().length() > 0);

        // Removes the folder and the second top-level node, B, which leaves the top level empty.
        client.removeBookmarksNativeCallback(new int[] {work, client.getBookmarksNativeCallback(0)[1].id});
        assertEquals(List.of(), titles(0));
        client.importBookmarksNativeCallback();
        shadowOf(Looper.getMainLooper()).idle();
        BookmarkNode[] top = client.getBookmarksNativeCallback(0);
        assertEquals(List.of("Work & play/", "B=http://b.example/"), titles(0));
        // After the import the folder is first at the top level again and holds the quoted
        // bookmark.
        assertEquals(List.of("\"A\"=http://a.example/?q=<1>"), titles(top[0].id));
    }

    @Test
    public void pageScriptTurnsSettingsOnAndOff() {
        startApp();
        // "0" turns pop-up blocking off in the app's settings as well as in the value read back.
        client.setSettingNativeCallback("blockPopUps", "0");
        assertEquals("0", client.getSettingNativeCallback("blockPopUps"));
        assertEquals(false, AppConfig.settings.isBlockPopupWindows());
        client.setSettingNativeCallback("blockPopUps", "1");
        assertEquals("1", client.getAllSettingsNativeCallback().get("blockPopUps"));
        // The site preference is reported the other way round: "1" asks for mobile sites.
        client.setSettingNativeCallback("sitePreference", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, AppConfig.settings.isRequestDesktopMode());
        assertEquals("0", client.getSettingNativeCallback("sitePreference"));
        // Data savings codes go back and forth through the compression occasion.
        for (String code : new String[] {"0", "1", "2"}) {
            client.setSettingNativeCallback("dataSavings", code);
            assertEquals(code, client.getSettingNativeCallback("dataSavings"));
        }
        // A fresh app reports subscription status "0" and an empty expiry date.
        assertArrayEquals(new String[] {"0", ""}, new String[] {client.getSettingNativeCallback("subscriptionStatus"),
                client.getSettingNativeCallback("subscriptionExpiryDate")});
    }

    @Test
    public void anOlderBookmarkDatabaseIsUpgradedAndItsVisitsMoveToTheHistory() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The old database is written at the app's bookmarks.db path before the app starts, so the
        // app opens it as an existing store.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("bookmarks.db"), null);
        old.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY,title TEXT,url TEXT,visits INTEGER,date LONG,created LONG,bookmark INTEGER,is_folder INTEGER,folder_id INTEGER,folder_level INTEGER,parent_id INTEGER)");
        // Row 1 is flagged as a bookmark and has no visits; row 2 is not a bookmark but has three
        // visits.
        old.execSQL("INSERT INTO bookmarks VALUES (1,'Kept','http://kept.example/',0,0,5,1,0,0,0,0)");
        old.execSQL("INSERT INTO bookmarks VALUES (2,'Seen','http://seen.example/',3,1000,5,0,0,0,0,0)");
        // The version marks the file as the older schema that the app's start is expected to
        // upgrade.
        old.setVersion(2);
        old.close();

        startApp();
        // Only the row flagged as a bookmark stays in the bookmark listing.
        assertEquals(List.of("Kept=http://kept.example/"), titles(0));
        // The visits move to the history store on a background thread.
        BrowsingHistory[] history = new BrowsingHistory[0];
        // Polls up to 50 times at 100 ms, about five seconds, for the moved visits to appear.
        for (int tries = 0; tries < 50 && history.length == 0; tries++) {
            Thread.sleep(100);
            history = client.getBrowsingHistoriesNativeCallback(0, 0);
        }
        assertEquals("http://seen.example/", history[0].url);
        // The visited row is the only history entry; the bookmark row, which had no visits, did
        // not move.
        assertEquals(1, history.length);
    }

    /** What BrowserPageListener does when a tab's page commits a load with its title. */
    private static void visit(String url, String title) {
        // The clock moves on first, so that no two visits share the history page's time.
        for (long now = System.currentTimeMillis(); System.currentTimeMillis() == now; ) {
            Thread.onSpinWait();
        }
        new SendTask2(url, title).call();
        // Waits for the write to finish, so that the reads that follow see this visit.
        BrowsingData.historyDatabase.saveBookmarkAsync(url, title, null, false, false).await();
    }

    private List<String> mostVisited() {
        List<String> urls = new ArrayList<>();
        // Asks for at most eight sites.
        for (MostVisitedSite site : client.getMostVisitedSitesNativeCallback(8)) {
            urls.add(site.url);
        }
        return urls;
    }

    @Test
    public void mostVisitedSitesFollowTheVisitsAndLeaveWhenRemovedOrCleared() {
        startApp();
        // Over nine rounds B gets 9 visits, A gets 7 and C gets 3, so C stays below the threshold.
        for (int i = 0; i < 9; i++) {
            visit("http://b.example/", "B");
            if (i < 7) visit("http://a.example/", "A");
            if (i < 3) visit("http://c.example/", "C");
        }
        // Sites need more than five visits; the most visited comes first.
        assertEquals(List.of("http://b.example/", "http://a.example/"), mostVisited());
        // Blacklists the first site, B, by its token.
        client.addToMostVisitedSitesBlacklistNativeCallback(client.getMostVisitedSitesNativeCallback(8)[0].token);
        assertEquals(List.of("http://a.example/"), mostVisited());
        client.clearMostVisitedSitesBlacklistNativeCallback();
        assertEquals(List.of("http://b.example/", "http://a.example/"), mostVisited());

        // The history page lists the visits newest first (one page loaded again in a row counts
        // once) and loses the entries removed.
        BrowsingHistory[] history = client.getBrowsingHistoriesNativeCallback(0, 0);
        // The visit order ends b, a, b, b. The last two B visits come in a row and count once, so
        // the list read newest first is B, A, B.
        assertEquals(List.of("B", "A", "B"), List.of(history[0].title, history[1].title, history[2].title));
        // Removing the newest entry leaves A at the top.
        client.removeBrowsingHistoryNativeCallback(history[0].id);
        assertEquals("A", client.getBrowsingHistoriesNativeCallback(0, 0)[0].title);
        // With the argument 1 used here, clearing empties both the history and the most-visited
        // list.
        client.clearBrowserDataNativeCallback(1);
        assertEquals(0, client.getBrowsingHistoriesNativeCallback(0, 0).length);
        assertEquals(List.of(), mostVisited());
    }
}
