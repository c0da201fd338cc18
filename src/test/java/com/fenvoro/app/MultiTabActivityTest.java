/*
 * Drives the multi-tab browser screens under Robolectric. Each test starts a screen with a MAIN
 * intent, then feeds it VIEW intents, key presses, clicks, broadcasts and engine callbacks, and
 * checks the tab manager, the toolbar text, the find and copy bars, dialogs and the clipboard.
 * Each helper that acts then runs the main looper, so assertions see the work the screen posted.
 * The BrowserClient and NotificationHelper2 singletons are set back to null after each test, so no
 * test inherits an instance from an earlier test.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.time.Duration;

import engine.ShadowPuffinPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MenuActionEvent;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;
import unnamed.PuffinStatusView;
import unnamed.StartpageClient;

/** The multi-tab browser screens (NormalActivity and the incognito ones), started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MultiTabActivityTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    /**
     * setup() carries the activity through create, start, post-create, resume and visible. The
     * idle after it lets the work the screen posted while starting run before the test reads any
     * state.
     */
    private static <T extends MultiTabActivity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        idle();
        return controller;
    }

    /**
     * newIntent hands the intent to the running activity rather than building a new one, so the
     * same tab manager sees it. Uri.parse does not check its input, so plain words such as "puffin
     * birds" arrive the same way as a url.
     */
    private static void view(ActivityController<? extends MultiTabActivity> controller, String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        idle();
    }

    /**
     * The paused looper's clock moves on three seconds, and every task due by then runs, delayed
     * ones included. A task posted for later than that stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String text(MultiTabActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesInTabsWithTheToolbarShowingHostWordsCountAndProgress() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        NormalActivity activity = controller.get();
        TabManager tabs = activity.getTabManager();
        assertEquals(1, tabs.getTabCount());
        assertTrue(StartpageClient.isStartpageUrl(tabs.getActiveTab().getUrl()));
        // A fresh screen has one tab, on the start page, and its title shows the default_url
        // string.
        assertEquals(activity.getString(R.string.default_url), text(activity, R.id.webTitleTextView));

        view(controller, "http://example.com/news");
        Tab tab = tabs.getActiveTab();
        assertEquals("http://example.com/news", tab.getUrl());
        assertEquals("example.com", text(activity, R.id.webTitleTextView));
        assertEquals(String.valueOf(tabs.getTabCount()), text(activity, R.id.tabCountTextView));

        view(controller, "puffin birds");
        assertEquals("puffin birds", text(activity, R.id.webTitleTextView));

        // The engine reports progress: the bar shows it until the load ends.
        PuffinPage page = tabs.getActivePage();
        View bar = activity.findViewById(R.id.progressBar);
        page.onLoadProgressNativeCallback("{}", 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.refreshBtn).performClick();
        idle();
        // isShown is false when the bar or any of its ancestors is not visible, so it catches the
        // bar however it was hidden after the refresh.
        assertFalse(bar.isShown());
    }

    // A key press; the engine's answers run, no time passes.
    private static void press(MultiTabActivity activity, int keyCode, int meta) {
        // The arguments are down time, event time, action, key code, repeat count and meta state,
        // with both times zero. Down and up are both sent, so a shortcut handled on either event
        // sees the press.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, meta));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newAndCloseTabActionsAndShortcutsChangeTheTabs() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        NormalActivity activity = controller.get();
        TabManager tabs = activity.getTabManager();
        view(controller, "http://example.com/one");
        Tab one = tabs.getActiveTab();
        int count = tabs.getTabCount();

        press(activity, KeyEvent.KEYCODE_T, KeyEvent.META_CTRL_ON);
        ObjectBinder.get(activity).eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.NEW_TAB));
        idle();
        // Ctrl+T and the NEW_TAB menu event add one tab each, and positions count from zero, so
        // the last tab added, now active, sits at count + 1. For example, with count 2 there are 4
        // tabs and position 3 is active.
        assertEquals(count + 2, tabs.getTabCount());
        assertEquals(count + 1, tabs.activePosition);
        assertEquals(String.valueOf(count + 2), text(activity, R.id.tabCountTextView));

        press(activity, KeyEvent.KEYCODE_1, KeyEvent.META_CTRL_ON);
        assertEquals(0, tabs.activePosition);
        // From position 0, Ctrl+Shift+Tab wraps round to the last tab, and Ctrl+Tab from there
        // wraps back to 0.
        press(activity, KeyEvent.KEYCODE_TAB, KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        assertEquals(count + 1, tabs.activePosition);
        press(activity, KeyEvent.KEYCODE_TAB, KeyEvent.META_CTRL_ON);
        assertEquals(0, tabs.activePosition);
        press(activity, KeyEvent.KEYCODE_9, KeyEvent.META_CTRL_ON);
        press(activity, KeyEvent.KEYCODE_W, KeyEvent.META_CTRL_ON);
        assertEquals(count + 1, tabs.getTabCount());

        // Back, reload and stop on the page of a tab.
        tabs.setActiveTab(tabs.indexOfTab(one));
        one.loadUrl("http://example.com/two");
        idle();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.META_ALT_ON);
        assertEquals("http://example.com/one", one.getUrl());
        View bar = activity.findViewById(R.id.progressBar);
        // Each of the next two keys follows a progress report of 30, which would show the bar, and
        // the bar must be hidden after the key. press runs no delayed task, so hiding the bar
        // cannot depend on one.
        tabs.getActivePage().onLoadProgressNativeCallback("{}", 30);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON);
        assertFalse(bar.isShown());
        tabs.getActivePage().onLoadProgressNativeCallback("{}", 30);
        press(activity, KeyEvent.KEYCODE_R, KeyEvent.META_CTRL_ON);
        assertFalse(bar.isShown());
        assertEquals("http://example.com/one", one.getUrl());
    }

    @Test
    public void normalScreenKeepsItsTabsAndIncognitoScreensDoNot() {
        // AsyncTasks now run to their end inside execute, on the calling thread, so anything a
        // screen starts in the background is finished before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<NormalActivity> normal = start(NormalActivity.class);
        view(normal, "http://example.com/kept");
        int count = normal.get().getTabManager().getTabCount();
        normal.pause().stop().destroy();
        TabManager restored = start(NormalActivity.class).get().getTabManager();
        assertEquals(count, restored.getTabCount());
        assertEquals("http://example.com/kept", restored.getActiveTab().getUrl());

        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tab_info");
        // The delete must succeed, which proves the normal screen wrote tab_info. It also clears
        // the file, so the incognito check cannot see it.
        assertTrue(saved.delete());
        ActivityController<IncognitoActivity> incognito = start(IncognitoActivity.class);
        view(incognito, "http://example.com/secret");
        incognito.pause().stop().destroy();
        assertFalse(saved.exists());
        assertEquals(1, start(IncognitoActivity.class).get().getTabManager().getTabCount());

        // Away with the screen off: under a minute the tabs stay, a minute or more clears them.
        ActivityController<PuffinIncognitoActivity> puffin = start(PuffinIncognitoActivity.class);
        view(puffin, "http://example.com/away");
        TabManager away = puffin.get().getTabManager();
        assertEquals("http://example.com/away", away.getActiveTab().getUrl());
        int before = away.getTabCount();
        // 50 seconds is under the minute and keeps every tab; the next 60 seconds make a full
        // minute.
        awayFor(Duration.ofSeconds(50));
        assertEquals(before, away.getTabCount());
        awayFor(Duration.ofSeconds(60));
        // The check is on urls, not on the count: no remaining tab may still hold the /away url,
        // and a failing tab's url becomes the assertion message.
        for (Tab tab : away.tabs) {
            assertFalse(tab.getUrl(), "http://example.com/away".equals(tab.getUrl()));
        }
    }

    /**
     * The looper time between the screen-off and screen-on broadcasts is the time away. The
     * closing idle runs whatever the screen-on broadcast sets off, and three more seconds pass.
     */
    private static void awayFor(Duration time) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(time);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
    }

    @Test
    public void findBarSendsWordsNextAndPreviousToThePageAndShowsItsAnswer() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        NormalActivity activity = controller.get();
        view(controller, "http://example.com/an/example/page");
        press(activity, KeyEvent.KEYCODE_F, KeyEvent.META_CTRL_ON);
        View bar = activity.findViewById(R.id.find_in_page_view);
        assertTrue(bar.isShown());

        EditText words = activity.findViewById(R.id.find_keyword_text);
        words.setText("example");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The loaded url holds "example" twice, once in the host and once in the path, and the
        // label reads current / total. Search gives 1 / 2, next gives 2 / 2, and previous goes
        // back to 1 / 2.
        assertEquals("1 / 2", text(activity, R.id.find_matches_text));
        activity.findViewById(R.id.find_next).performClick();
        idle();
        assertEquals("2 / 2", text(activity, R.id.find_matches_text));
        activity.findViewById(R.id.find_prev).performClick();
        idle();
        assertEquals("1 / 2", text(activity, R.id.find_matches_text));

        ShadowPuffinPage engine = Shadow.extract(activity.getTabManager().getActivePage());
        assertEquals("example", engine.getFindQuery());
        // A selection made backwards copies from the bar's words too.
        words.setSelection(7, 2);
        // The selection starts at 7 and ends at 2. In "example" the letters from index 2 up to 7
        // are "ample", and that is what reaches the clipboard.
        activity.findViewById(R.id.copyBtn).performClick();
        assertEquals("ample", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.close_find_view).performClick();
        assertFalse(bar.isShown());
        assertNull(engine.getFindQuery());
    }

    @Test
    public void copyPasteBarActsOnThePageSelectionThroughTheClipboard() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        NormalActivity activity = controller.get();
        view(controller, "http://example.com/copy");
        ShadowPuffinPage engine = Shadow.extract(activity.getTabManager().getActivePage());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);

        activity.findViewById(R.id.selectAllBtn).performClick();
        // Select all selects the page's url; copy then puts it on the clipboard, and dismiss
        // clears the selection.
        assertEquals("http://example.com/copy", engine.getSelection());
        activity.findViewById(R.id.copyBtn).performClick();
        assertEquals("http://example.com/copy", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.dismissBtn).performClick();
        assertNull(engine.getSelection());

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "pasted words"));
        activity.findViewById(R.id.pasteBtn).performClick();
        assertEquals("pasted words", engine.getPastedText());
        activity.findViewById(R.id.selectAllBtn).performClick();
        activity.findViewById(R.id.cutBtn).performClick();
        assertNull(engine.getSelection());
        // Cut clears the selection and puts the cut url on the clipboard in place of "pasted
        // words".
        assertEquals("http://example.com/copy", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unstableNetworkOffersToReconnectOnceAPageLoads() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        MainView main = controller.get().mainView;
        // The error report alone shows nothing. The no-connection view appears, with the
        // network-not-stable type, only once the next page load runs.
        BrowserClient.sInstance.onReportConnectionErrorNativeCallback(5);
        assertNull(main.noConnectionView);
        view(controller, "http://example.com/");
        assertEquals(PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable, main.noConnectionView.errorType);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        NormalActivity activity = start(NormalActivity.class).get();
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        // The first Back only shows the press-again toast. idle then moves three seconds on, past
        // the two-second window, so the second Back does not leave; the third, with no time
        // passed, moves the task back.
        idle();
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        press(activity, KeyEvent.KEYCODE_BACK, 0);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void terminalDeviceAsksForAKeyboardAndAMouseUntilBothArePresent() {
        // On a device with FEATURE_PC the screen shows a dialog that cannot be cancelled. A
        // keyboard alone keeps it up; adding a mouse as well closes it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PC, true);
        NormalActivity activity = start(NormalActivity.class).get();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertFalse(shadowOf(gate).isCancelable());

        plugIn(activity, 1, InputDevice.SOURCE_KEYBOARD);
        assertTrue(gate.isShowing());
        plugIn(activity, 2, InputDevice.SOURCE_MOUSE);
        assertFalse(gate.isShowing());
    }

    private static void plugIn(MultiTabActivity activity, int id, int sources) {
        // makeInputDeviceNamed takes only a name, so the id and sources are set in private fields
        // by reflection. The activity's callback then gets the same id, so it can look the device
        // up in the input manager.
        InputDevice device = ShadowInputDevice.makeInputDeviceNamed("device " + id);
        ReflectionHelpers.setField(device, "mId", id);
        ReflectionHelpers.setField(device, "mSources", sources);
        ShadowInputManager inputs = Shadow.extract(activity.getSystemService(InputManager.class));
        inputs.addInputDevice(device);
        activity.onInputDeviceAdded(id);
    }
}
