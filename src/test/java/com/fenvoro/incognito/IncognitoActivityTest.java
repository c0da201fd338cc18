/*
 * Robolectric tests of the app's entry path. Each launch goes through DispatcherActivity, which
 * must finish and start IncognitoActivity, and the started intent is then used to build the
 * browser screen. The tests check the connected startup with a blank tab, the client pausing after
 * a stay in the background, VIEW intents opening URLs or bare words, and key navigation through a
 * tab's history up to leaving the app. idle advances six simulated seconds so page loads finish;
 * press only runs pending work, so key handling is checked without time passing.
 */
package com.fenvoro.incognito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.PuffinApplication;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import java.time.Duration;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BlankTabView;
import unnamed.BrowserLifecycleManager;
import unnamed.NavigationUpdate;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;
import unnamed.RefreshHost;

/** The start of the app: the launcher, the incognito browser screen, its pages and history. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoActivityTest {
    @After
    public void forgetClient() {
        // The client and its notifications are process-wide; each test starts the app afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    /** The host's part: the launcher gets the intent, and the screen it starts is built. */
    private static Intent dispatch(Intent intent) {
        // Setting the class makes the intent explicit for the dispatcher, whatever its action or
        // data.
        intent.setClass(RuntimeEnvironment.getApplication(), DispatcherActivity.class);
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, intent).setup().get();
        assertTrue(dispatcher.isFinishing());
        Intent started = shadowOf(dispatcher).getNextStartedActivity();
        // The screen is built from exactly the intent the dispatcher started, so its extras and
        // data reach IncognitoActivity.
        assertEquals(IncognitoActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static ActivityController<IncognitoActivity> launch(Intent intent) {
        ActivityController<IncognitoActivity> controller =
                Robolectric.buildActivity(IncognitoActivity.class, dispatch(intent)).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    // A key press; the engine's answers run, no time passes.
    private static void press(IncognitoActivity activity, int keyCode, int meta) {
        // The arguments are down time, event time, action, key code, repeat count and meta state.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, meta));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the history updates that tabs post on the screen's bus. */
    public static class HistoryUpdates {
        public int count;

        @Subscribe
        public void onEvent(NavigationUpdate update) {
            count++;
        }
    }

    @Test
    public void launcherOpensTheConnectedScreenWithABlankTabAndTheControlButton() {
        IncognitoActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        assertTrue(activity.getApplication() instanceof PuffinApplication);
        // After setup and the idle, the lifecycle manager must report the connection as made.
        assertTrue(BrowserLifecycleManager.sInstance.lifecycleState.connected);
        assertEquals(1, activity.tabManager.getTabCount());
        assertTrue(activity.tabManager.getActiveTab().activeView instanceof BlankTabView);
        assertTrue(activity.controlButton.isShown());
    }

    @Test
    public void tenSecondsInTheBackgroundPauseTheClientAndTheScreensReturnResumesIt() {
        // This test builds the screen directly, without the dispatcher, since only the background
        // timing matters here.
        ActivityController<IncognitoActivity> controller = Robolectric.buildActivity(IncognitoActivity.class).setup();
        idle();
        controller.pause().stop();
        // Eleven simulated seconds while stopped is just past the ten-second limit, so the client
        // goes inactive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(BrowserClient.sInstance.mIsActive);
        // Coming back to the front reactivates the client without waiting.
        controller.start().resume();
        assertTrue(BrowserClient.sInstance.mIsActive);
    }

    @Test
    public void viewIntentOpensItsUrlOrWordsInATabAndToastsTheHost() {
        // A link from another app: the manifest's filter resolves it to the launcher.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/start")).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY requires the DEFAULT category, as a real link from another app would,
        // so this checks the manifest filter.
        assertEquals(DispatcherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        ActivityController<IncognitoActivity> controller = launch(link);
        IncognitoActivity activity = controller.get();
        Tab tab = activity.tabManager.getActiveTab();
        assertEquals("http://example.com/start", tab.getUrl());
        assertEquals("example.com", tab.getTitle());
        // Both the title and the toast show only the host of the opened URL.
        assertEquals("example.com", activity.toastView.getText().toString());
        assertTrue(activity.toastView.isShown());

        // Words that fixUrl turns into a URL, sent while the screen runs.
        controller.newIntent(dispatch(new Intent(Intent.ACTION_VIEW, Uri.parse("example.org"))));
        idle();
        // A bare host with no scheme comes back with the http scheme and a trailing slash.
        assertEquals("http://example.org/", activity.tabManager.getActiveTab().getUrl());
        assertEquals("example.org", activity.toastView.getText().toString());
    }

    @Test
    public void keysWalkTheHistoryAndBackTwiceAtItsStartLeaves() {
        IncognitoActivity activity =
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/one"))).get();
        Tab tab = activity.tabManager.getActiveTab();

        // A second page in the same tab, typed into the menu's URL bar.
        activity.controlButton.performClick();
        // The control button opens a dialog; the latest one is the menu holding the URL bar.
        RefreshHost menu = (RefreshHost) ShadowDialog.getLatestDialog();
        EditText urlBar = menu.findViewById(R.id.url_bar);
        urlBar.setText("http://example.com/two");
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("http://example.com/two", tab.getUrl());

        // Back steps one page back in the tab's history, and Alt with Right goes forward again.
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertEquals("http://example.com/one", tab.getUrl());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON);
        assertEquals("http://example.com/two", tab.getUrl());
        HistoryUpdates updates = new HistoryUpdates();
        // The counter is registered only now, so it sees just the updates caused by the reload.
        ObjectBinder.get(activity).eventBus.register(updates);
        // F5 reloads the page: exactly one history update is posted and the URL stays the same.
        press(activity, KeyEvent.KEYCODE_F5, 0);
        assertEquals(1, updates.count);
        assertEquals("http://example.com/two", tab.getUrl());

        // The first Back returns to page one, the start of the history. The second, at the start,
        // only shows the toast.
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // A third Back after the toast moves the task to the background instead of finishing the
        // activity.
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
