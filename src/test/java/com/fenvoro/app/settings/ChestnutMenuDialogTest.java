package com.fenvoro.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChestnutTabPage;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;
import unnamed.OpenSettingsEvent;

/** The start pages of the multi-tab screen: the menu dialog's pages and the start-page tab. */
@RunWith(RobolectricTestRunner.class)
public class ChestnutMenuDialogTest {
    @After
    public void forgetClient() {
        // The client and its notifications are process-wide; each test starts the app afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        // Two seconds of looper time, enough for this screen's posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void historyPageListsTheLoadedPageOpensLinksInTheTabAndTheStartPageHasItsTab() throws Exception {
        ActivityController<NormalActivity> screen = Robolectric.buildActivity(NormalActivity.class).setup();
        // The VIEW intent reaches the already running screen as a new intent, not at creation.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/news")));
        NormalActivity activity = screen.get();
        idle();
        // The page's load was recorded (on a background thread) for the history page to read.
        BrowsingHistory[] history = new BrowsingHistory[0];
        // The history is polled at most 50 times, 50 ms apart (2.5 s). If it is still empty,
        // history[0] throws and the test fails.
        for (int tries = 0; tries < 50 && history.length == 0; tries++) {
            Thread.sleep(50);
            history = ChestnutClient.sInstance.getBrowsingHistoriesNativeCallback(0, 0);
        }
        assertEquals("http://example.com/news", history[0].url);

        ObjectBinder.get(activity).eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.HISTORIES));
        idle();
        ChestnutMenuDialog dialog = (ChestnutMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's web content is served from localhost:8801 at the histories path.
        assertTrue(shadowOf(dialog.chestnutContent).getLastLoadedUrl().startsWith("http://localhost:8801/histories?"));
        // A link that the page follows opens in the screen's tab and closes the dialog.
        shadowOf(dialog.chestnutContent).getWebViewClient().shouldOverrideUrlLoading(dialog.chestnutContent, "http://example.org/");
        idle();
        assertFalse(dialog.isShowing());
        Tab tab = activity.tabManager.getActiveTab();
        assertEquals("http://example.org/", tab.getUrl());

        tab.loadUrl("about:startpage");
        idle();
        assertTrue(tab.activeView instanceof ChestnutTabPage);
        // The start page's content view is cached per activity.
        assertTrue(shadowOf(ChestnutTabPage.contentViewCache.get(activity)).getLastLoadedUrl().contains("/startpage?"));
        // Back from the start page, whose address has no section, goes to the page before it.
        shadowOf(ChestnutTabPage.contentViewCache.get(activity)).setCanGoBack(true);
        assertTrue(tab.canGoBack());
        tab.goBack();
        idle();
        assertEquals("http://example.org/", tab.getUrl());
    }
}
