/*
 * Robolectric tests of EditUrlFragment, the URL editor opened by clicking the toolbar's URL view
 * on a NormalActivity. Search engines are supplied as tab-separated key=value lines joined by
 * newlines into BrowserClient settings, followed by onPivotDataChangedNativeCallback so the app
 * rereads them. Suggestions come from a MockWebServer, reached through the chestnut.host and
 * chestnut.port system properties, together with local history and bookmarks. Input is ended with
 * IME_ACTION_GO, and results are read from the active tab's URL. forget clears the singletons and
 * properties after each test and shuts down the server, if one was started.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BrowsingData;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;
import unnamed.SearchSuggestionAdapter;
import unnamed.SearchSuggestionManager;
import unnamed.UrlEnteredEvent;

@RunWith(RobolectricTestRunner.class)
public class EditUrlFragmentTest {
    /**
     * Each engine is tab-separated fields, and {keywords} marks where the query goes. The tests
     * expect spaces encoded as '+', so "red fish" becomes red+fish.
     */
    private static final String ALPHA = "id=alpha\tname=Alpha\turl=http://alpha.example/search?q={keywords}";
    private static final String BETA = "id=beta\tname=Beta\turl=http://beta.example/find?w={keywords}&src=tag";
    private static final String GAMMA = "id=gamma\tname=Gamma\turl=http://gamma.example/?s={keywords}";
    /**
     * Only these two carry a locale; the locale test uses them to check which engines an en-US
     * device is offered.
     */
    private static final String BRITISH = "id=british\tname=British\tlocale=en-GB\turl=http://british.example/?q={keywords}";
    private static final String GERMAN = "id=german\tname=German\tlocale=de-DE\turl=http://german.example/?q={keywords}";

    private MockWebServer relay;
    /**
     * It is volatile because the dispatcher reads it on the server's thread while the test thread
     * changes it.
     */
    private volatile boolean relayFails;

    @After
    public void forget() throws Exception {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
        // The manager is a process-wide singleton that keeps its client, so it is cleared along
        // with BrowserClient.
        SearchSuggestionManager.instance = null;
        // Leaving the properties set would point a later test's suggestion client at a port that
        // has been shut.
        System.clearProperty("chestnut.host");
        System.clearProperty("chestnut.port");
        // Only the suggestion test creates the server, so the other tests leave this null.
        if (relay != null) {
            relay.shutdown();
        }
    }

    private static NormalActivity launch(String url) {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // One simulated second runs posted work and short delays on the main looper without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The engine hands over its search engines and the pivot data changes. */
    private static void engines(String... engines) {
        // The enable switch is saved before the list, and the callback that follows makes the app
        // read both.
        BrowserClient.sInstance.saveSetting("search_engine_enabled", "1");
        BrowserClient.sInstance.saveSetting("search_engine", String.join("\n", engines));
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        idle();
    }

    private static EditUrlFragment openEditor(NormalActivity activity) {
        ((PhoneWebPageToolbar) activity.mainView.mToolbar).mUrlView.performClick();
        idle();
        return (EditUrlFragment) activity.getSupportFragmentManager().findFragmentByTag("EditUrlFragment");
    }

    private static void enter(EditUrlFragment editor, String text) {
        editor.mEditText.setText(text);
        // This is the same path as the keyboard's Go key; no KeyEvent is needed for it.
        editor.mEditText.onEditorAction(editor.mEditText, EditorInfo.IME_ACTION_GO, null);
        idle();
    }

    private static String url(NormalActivity activity) {
        return activity.tabManager.getActiveTab().getUrl();
    }

    /** Counts the inputs that the URL box ends on the screen's bus. */
    public static class EndedInputs {
        public int count;

        /**
         * The bus calls this for each UrlEnteredEvent once the object is registered through
         * ObjectBinder.addRef.
         */
        @Subscribe
        public void onEvent(UrlEnteredEvent event) {
            count++;
        }
    }

    @Test
    public void urlBoxOpensTheEditorWhichLoadsOrKeepsThePageAndEditsItsText() {
        NormalActivity activity = launch("http://example.com/");
        engines(ALPHA);
        enter(openEditor(activity), "http://example.com/a");
        // Reopening the editor shows the page's current URL. Revert stays disabled while the text
        // still equals it.
        EditUrlFragment editor = openEditor(activity);
        UrlEditText box = editor.mEditText;
        assertEquals("http://example.com/a", box.getText().toString());
        assertFalse(editor.mRevertBtn.isEnabled());

        box.setText("http://example.com/b");
        assertTrue(editor.mRevertBtn.isEnabled());
        editor.mRevertBtn.performClick();
        assertEquals("http://example.com/a", box.getText().toString());
        editor.mClearBtn.performClick();
        assertEquals("", box.getText().toString());

        box.setText("hello");
        editor.mSelectAllBtn.performClick();
        editor.mCopyBtn.performClick();
        // Select all, then copy, then cut: the clipboard holds the text and the box empties. Paste
        // then restores it.
        editor.mCutBtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("", box.getText().toString());
        editor.mPasteBtn.performClick();
        assertEquals("hello", box.getText().toString());
        // A selection made backwards is replaced by the pasted text.
        box.setSelection(5, 1);
        // setSelection(5, 1) covers "ello" of "hello". The paste puts "hello" in its place,
        // leaving "h" + "hello" = "hhello".
        editor.mPasteBtn.performClick();
        assertEquals("hhello", box.getText().toString());

        // Back leaves the page as it was; its press and release end the input once.
        EndedInputs ended = new EndedInputs();
        // addRef registers the counter on the screen's bus so it sees the editor's
        // UrlEnteredEvent.
        ObjectBinder.get(activity).addRef(ended);
        box.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the Back press are sent to check that the release does not end the input
        // a second time.
        box.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, ended.count);
        // viewDestroyed shows the editor's view was torn down, while the tab keeps the URL it had.
        assertTrue(editor.viewDestroyed);
        assertEquals("http://example.com/a", url(activity));
        assertFalse(activity.isFinishing());

        enter(openEditor(activity), "http://example.com/c");
        assertEquals("http://example.com/c", url(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EditUrlFragment"));

        // Words become a search on the engine's URL; the editor then shows the words.
        enter(openEditor(activity), "cats and dogs");
        assertEquals("http://alpha.example/search?q=cats+and+dogs", url(activity));
        // After a search, the editor shows the typed words rather than the engine's search URL.
        assertEquals("cats and dogs", openEditor(activity).mEditText.getText().toString());
    }

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            // Column 3 holds the ordinal of a SuggestionType and column 1 the shown text, so a row
            // reads like "HISTORY Cats".
            rows.add(SearchSuggestionAdapter.SuggestionType.values()[row.getInt(3)] + " " + row.getString(1));
        }
        return rows;
    }

    /** Types into the box and waits for its list, filled on the filter's thread. */
    private static List<String> type(UrlEditText box, String text, List<String> expected) throws InterruptedException {
        box.setText(text);
        // The filter fills the list on its own thread, so this polls up to 50 times at 100 ms. It
        // returns the current list even on a miss, so the caller's assertEquals shows the
        // difference.
        for (int tries = 0; tries < 50 && !rows(box.getAdapter()).equals(expected); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows(box.getAdapter());
    }

    @Test
    public void typingListsServerHistoryAndBookmarkSuggestionsAndPickingOneLoadsIt() throws Exception {
        relay = new MockWebServer();
        relay.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The relay gets the real target in its "url" query parameter and picks a JSON or
                // an XML answer by the target's path.
                String target = request.getRequestUrl().queryParameter("url");
                if (relayFails) {
                    // relayFails turns every request into a server error, to test that local rows
                    // survive a failed fetch.
                    return new MockResponse().setResponseCode(500);
                }
                return target.contains("/api/np_best_skeys_get.php")
                        ? new MockResponse().setBody("{\"cat videos\":\"pp_skeys\"}")
                        : new MockResponse().setBody("<toplevel><CompleteSuggestion><suggestion data=\"cat food\"/></CompleteSuggestion></toplevel>");
            }
        });
        relay.start();
        // The manager is process-wide; this run's client is to feed a new one.
        SearchSuggestionManager.instance = null;
        // The suggestion client reads these properties, so its requests go to the mock server on
        // this run's port.
        System.setProperty("chestnut.host", "127.0.0.1");
        System.setProperty("chestnut.port", String.valueOf(relay.getPort()));
        NormalActivity activity = launch("http://example.com/");
        BrowserClient.sInstance.saveSetting("search_suggestion_enabled", "1");
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        // await makes sure the bookmark is stored before the first typing queries the database.
        BrowsingData.historyDatabase.saveBookmarkAsync("http://cats.example/", "Cats", null, false, false).await();
        BrowsingData.recordSiteVisit("http://catalog.example/", "Catalog", "", 0, -1, false, false);
        UrlEditText box = openEditor(activity).mEditText;

        // The two server rows come first and the two local rows after them. This is the order the
        // list must keep.
        List<String> all = List.of("GOOGLE_SUGGESTION cat food", "PUFFIN_SUGGESTION cat videos", "HISTORY Cats", "BOOKMARK Catalog");
        assertEquals(all, type(box, "cat", all));
        // An empty box lists the local entries only, asking no server.
        int asked = relay.getRequestCount();
        List<String> local = List.of("HISTORY Cats", "BOOKMARK Catalog");
        assertEquals(local, type(box, "", local));
        // An unchanged request count shows that an empty box sent nothing to the server.
        assertEquals(asked, relay.getRequestCount());
        // A server error leaves the local ones.
        relayFails = true;
        // With the server failing, only the local row matching "catalog" is listed.
        assertEquals(List.of("BOOKMARK Catalog"), type(box, "catalog", List.of("BOOKMARK Catalog")));

        relayFails = false;
        type(box, "cat", all);
        // The popup is private to the box, so reflection is used to reach its ListView for a real
        // item click.
        ListPopupWindow popup = ReflectionHelpers.getField(box, "mPopup");
        View row = box.getAdapter().getView(2, null, popup.getListView());
        // Position 2 of the full list is "HISTORY Cats", and clicking it loads the URL saved for
        // Cats.
        popup.getListView().performItemClick(row, 2, box.getAdapter().getItemId(2));
        idle();
        assertEquals("http://cats.example/", url(activity));

        // Enter on a highlighted row of the empty box's list loads that row.
        box = openEditor(activity).mEditText;
        type(box, "", local);
        // Row 1 of the local list is "BOOKMARK Catalog", so Go with it highlighted loads that row
        // instead of the empty text.
        box.setListSelection(1);
        box.onEditorAction(box, EditorInfo.IME_ACTION_GO, null);
        idle();
        assertEquals("http://catalog.example/", url(activity));
    }

    @Test
    public void searchEnginesComeFromTheEngineAndChoosingOneChangesTheSearchUrl() {
        NormalActivity activity = launch("http://example.com/");
        engines(ALPHA, BETA);
        enter(openEditor(activity), "red fish");
        // With two engines and none chosen, the first engine given is used.
        assertEquals("http://alpha.example/search?q=red+fish", url(activity));

        // The start page's settings choose another engine.
        ChestnutClient.sInstance.setSettingNativeCallback("searchEngine", "beta");
        assertEquals("beta", ChestnutClient.sInstance.getSettingNativeCallback("searchEngine"));
        enter(openEditor(activity), "blue fish");
        // Only the placeholder is replaced, so the fixed &src=tag part of the template stays in
        // place.
        assertEquals("http://beta.example/find?w=blue+fish&src=tag", url(activity));

        // On an en-US device an engine of the same language but another country wins over one with
        // no locale, and one of another language is not offered.
        engines(ALPHA, GERMAN, BRITISH);
        enter(openEditor(activity), "red fish");
        assertEquals("http://british.example/?q=red+fish", url(activity));

        // With no engine left to offer, the chosen one stays.
        engines(GERMAN);
        enter(openEditor(activity), "blue fish");
        // German alone is not offered on an en-US device, so the earlier British choice stays in
        // effect.
        assertEquals("http://british.example/?q=blue+fish", url(activity));
    }

    @Test
    public void afterASearchTheTagStripOffersTheOtherEnginesAndATapSearchesThere() {
        NormalActivity activity = launch("http://example.com/");
        engines(ALPHA, BETA, GAMMA);
        enter(openEditor(activity), "green tea");
        SearchTagView tags = ((PhoneWebPageToolbar) activity.mainView.mToolbar).mSearchTagView;
        assertTrue(tags.isShown());
        // Three engines minus the one just used leaves two tags to offer.
        assertEquals(2, tags.getAdapter().getItemCount());

        // Position 1 of the strip is Gamma. Tapping it reruns the same words on Gamma's template.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("http://gamma.example/?s=green+tea", url(activity));
        assertEquals("gamma", SearchTagView.getSearchAdapter(tags).selectedId);
        // The first saved "search_tag" entry holds the search URL, the words and a third field,
        // separated by tabs.
        assertEquals("http://gamma.example/?s=green+tea\tgreen tea\tn",
                BrowserClient.sInstance.queryStringArray("search_tag")[0]);
    }
}
