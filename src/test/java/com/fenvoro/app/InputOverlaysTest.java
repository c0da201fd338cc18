/*
 * Robolectric tests for the input overlays of the browser screen. Each test starts NormalActivity,
 * opens a page with a VIEW intent, and drives the overlays with synthetic touches, clicks and menu
 * events posted on the activity's event bus. It then checks the input the active page recorded
 * through its shadow, the overlays' visibility and layout, and the settings saved in shared
 * preferences. The main looper is advanced after each step, since long presses, delayed posts and
 * layout only run when simulated time moves.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

import engine.ShadowPuffinPage;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.BooleanFlag;
import unnamed.FlashQuality;
import unnamed.GamepadKeyPicker;
import unnamed.MenuActionEvent;
import unnamed.MousePadView;
import unnamed.NotificationHelper2;
import unnamed.QuickControlBar;
import unnamed.TabUtils;

/** The input overlays of the browser screen: mouse pad, gamepad, theater, quick control bar, mouse tutorial. */
@RunWith(RobolectricTestRunner.class)
public class InputOverlaysTest {
    /**
     * Clearing these static instances keeps one test's client from carrying into the next.
     */
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    /** The settings, before the app reads them at the screen's start. */
    private static SharedPreferences.Editor settings() {
        // Written before start() so the screen reads these values as it starts; apply updates the
        // in-memory values at once.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private static void idle(int millis) {
        // Advances simulated time on the main looper and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The browser screen with a page open, as a VIEW intent leaves it. */
    private static NormalActivity start() {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
        // Calls onNewIntent directly; six seconds of idling lets the load and anything it
        // schedules run.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        idle(6000);
        return activity;
    }

    private static PuffinPage page(NormalActivity activity) {
        return TabUtils.getActivePage(activity.tabManagerRef);
    }

    /** What the engine got from the page, in order. */
    private static List<String> received(NormalActivity activity) {
        // The shadow records each forwarded input as a string, e.g. "mouse 1 80 105", in arrival
        // order.
        return ((ShadowPuffinPage) Shadow.extract(page(activity))).inputEvents;
    }

    private static void menu(NormalActivity activity, MenuActionEvent.MenuAction action) {
        // The 100 ms lets the UI work posted by the action finish.
        activity.objectBinder.eventBus.post(new MenuActionEvent(action));
        idle(100);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0; a gesture is a series of these
        // single events.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // obtain takes events from a pool, so each one goes back after dispatch.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void click(View view) {
        view.performClick();
        idle(100);
    }

    @Test
    public void mousePadSendsMouseEventsToThePage() {
        // Tutorial off and trackpad on, so the MOUSE action shows the pad with its trackpad at
        // once.
        settings().putBoolean("mouse_tutorial", false).putBoolean("mouse_trackpad", true).apply();
        NormalActivity activity = start();
        menu(activity, MenuActionEvent.MenuAction.MOUSE);
        MousePadView pad = activity.mainView.mousePadView;
        assertEquals(View.VISIBLE, pad.mousePad.getVisibility());
        // A quick down and up at one point is a tap, recorded as the click pair at the cursor's
        // start, 80 105.
        touch(pad.trackPad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.trackPad, MotionEvent.ACTION_UP, 50, 50);
        // A drag from (20, 20) to (60, 40) gives dx 40 and dy 20, so the cursor goes from 80 105
        // to 120 125.
        touch(pad.trackPad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad.trackPad, MotionEvent.ACTION_MOVE, 60, 40);
        touch(pad.trackPad, MotionEvent.ACTION_UP, 60, 40);
        touch(pad.trackPad, MotionEvent.ACTION_DOWN, 30, 30);
        // Holding past the long-press timeout in simulated time makes this a long press, which
        // right-clicks.
        idle(1000);
        touch(pad.trackPad, MotionEvent.ACTION_UP, 30, 30);
        // A stroke on the wheel strip, from y 100 up to 50, is recorded as the wheel's start (8)
        // and end (10) entries at the cursor.
        touch(pad.trackPadWheel, MotionEvent.ACTION_DOWN, 10, 100);
        touch(pad.trackPadWheel, MotionEvent.ACTION_MOVE, 10, 50);
        touch(pad.trackPadWheel, MotionEvent.ACTION_UP, 10, 50);
        // Holding the cursor itself for two seconds is the long press that drags.
        touch(pad.mouseCursor, MotionEvent.ACTION_DOWN, 100, 100);
        idle(2000);
        touch(pad.mouseCursor, MotionEvent.ACTION_UP, 100, 100);
        // A tap clicks, a move moves the cursor (40, 20 further on), a long press right-clicks (its
        // release clicks too), the wheel starts and ends its stroke, a long press on the cursor drags.
        assertEquals(Arrays.asList("mouse 1 80 105", "mouse 6 80 105", "mouse 5 120 125", "mouse 1 120 125",
                "motion 8 120 125 0.0 0.0", "motion 10 120 125 0.0 5.0", "mouse 7 120 125"), received(activity));

        // With the trackpad off, a refresh hides the pad's trackpad part; another MOUSE action
        // then removes the pad view.
        AppConfig.settings.setMouseTrackpad(false);
        activity.refreshMousePad();
        assertEquals(View.GONE, activity.mainView.mousePadView.mousePad.getVisibility());
        menu(activity, MenuActionEvent.MenuAction.MOUSE);
        assertNull(activity.mainView.mousePadView);
    }

    @Test
    public void gamepadSendsKeysToThePageAndKeepsAPickedKey() {
        NormalActivity activity = start();
        menu(activity, MenuActionEvent.MenuAction.GAMEPAD);
        GamepadView gamepad = activity.mainView.gamepadView;
        // Button 0 sends Esc; each press and release reach the page as separate down and up
        // entries.
        touch(gamepad.mButtons[0], MotionEvent.ACTION_DOWN, 5, 5);
        touch(gamepad.mButtons[0], MotionEvent.ACTION_UP, 5, 5);
        // The point 2 px from the top at the large d-pad's horizontal middle falls in its up
        // region.
        float middle = activity.getResources().getDimensionPixelSize(R.dimen.gamepad_dpad_large) / 2f;
        touch(gamepad.mDPadLarge, MotionEvent.ACTION_DOWN, middle, 2);
        touch(gamepad.mDPadLarge, MotionEvent.ACTION_UP, middle, 2);
        assertEquals(Arrays.asList("gamepad Esc down", "gamepad Esc up", "gamepad Up down", "gamepad Up up"),
                received(activity));

        // Settings mode, then a tap on button 1, opens the key picker for that button in the
        // gamepad's dialog.
        click(gamepad.mSetting);
        click(gamepad.mButtons[1]);
        // The picker is the first child of the dialog's content view.
        GamepadKeyPicker picker = (GamepadKeyPicker) ((ViewGroup) gamepad.mDialog.findViewById(android.R.id.content)).getChildAt(0);
        picker.valuePicker.setValue(16);
        click(picker.findViewById(R.id.gamepadSettingDone));
        assertEquals("Q", gamepad.mButtons[1].getText().toString());
        // Toggling the gamepad off and on; reading gamepadView afresh checks that the view now
        // shown still has Q.
        menu(activity, MenuActionEvent.MenuAction.GAMEPAD);
        menu(activity, MenuActionEvent.MenuAction.GAMEPAD);
        assertEquals("Q", activity.mainView.gamepadView.mButtons[1].getText().toString());
    }

    @Test
    public void theaterOverlayButtonsMoveAndTheMenuActs() {
        NormalActivity activity = start();
        // The page's fullscreen request opens the theater overlay; 500 ms lets it lay out.
        page(activity).onEnterFullscreenNativeCallback(3);
        idle(500);
        FlashTheaterViewContainer theater = activity.mainView.flashTheaterContainer;
        assertEquals(View.VISIBLE, theater.keyboardButton.getVisibility());
        assertEquals(View.VISIBLE, theater.moreButton.getVisibility());
        // Dragging the keyboard button 200 px right; the drop saves its left margin under
        // FLASH_KEYBOARD_BUTTON_LEFT_MARGIN.
        touch(theater.keyboardButton, MotionEvent.ACTION_DOWN, 10, 300);
        touch(theater.keyboardButton, MotionEvent.ACTION_MOVE, 210, 300);
        touch(theater.keyboardButton, MotionEvent.ACTION_UP, 210, 300);
        FrameLayout.LayoutParams moved = (FrameLayout.LayoutParams) theater.keyboardButton.getLayoutParams();
        assertEquals(moved.leftMargin, AppConfig.settings.prefs.getInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN", -1));

        click(theater.moreButton);
        assertEquals(View.VISIBLE, theater.moreMenu.getVisibility());
        click(theater.moreMenu.qualityButton);
        assertEquals(FlashQuality.VERY_HIGH, AppConfig.settings.getFlashQuality());
        click(theater.moreMenu.gamepadButton);
        assertNotNull(activity.mainView.gamepadView);
        click(theater.moreButton);
        click(theater.moreMenu.mouseButton);
        assertNotNull(activity.mainView.mousePadView);
        click(theater.moreButton);
        // The keyboard button sends one keyboard request and hides the theater and the mouse pad;
        // BooleanFlag(false) on the bus shows the theater again.
        click(theater.moreMenu.keyboardButton);
        assertEquals(View.INVISIBLE, theater.getVisibility());
        assertEquals(View.INVISIBLE, activity.mainView.mousePadView.getVisibility());
        activity.objectBinder.eventBus.post(new BooleanFlag(false));
        assertEquals(View.VISIBLE, theater.getVisibility());
        click(theater.moreButton);
        // Exit removes the overlay and leaves fullscreen; the page got only the single keyboard
        // request.
        click(theater.moreMenu.exitButton);
        assertNull(activity.mainView.flashTheaterContainer);
        assertFalse(page(activity).isFullscreen());
        assertEquals(Arrays.asList("keyboard"), received(activity));

        // A second fullscreen builds a new overlay, which must put the button back where it was
        // dropped.
        page(activity).onEnterFullscreenNativeCallback(3);
        idle(500);
        FrameLayout.LayoutParams kept = (FrameLayout.LayoutParams) activity.mainView.flashTheaterContainer.keyboardButton.getLayoutParams();
        // Kept where it was dropped, now held from the nearer (right) edge.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, kept.gravity);
        // Turns the right margin back into a left margin: screen width minus right margin minus
        // button width must equal the saved left margin.
        assertEquals(moved.leftMargin, LemonUtilities.getScreenWidth() - kept.rightMargin
                - activity.getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_width));
    }

    @Test
    public void quickControlBarShowsActsAndKeepsItsOffset() {
        // Quick control on and the tutorial off, so the bar's mouse button shows the pad rather
        // than the tutorial.
        settings().putBoolean("enable_quick_control", true).putBoolean("mouse_tutorial", false).apply();
        NormalActivity activity = start();
        QuickControlBar bar = activity.mainView.quickControlView;
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(bar.gamepadButton);
        assertNotNull(activity.mainView.gamepadView);
        click(bar.mouseButton);
        assertNotNull(activity.mainView.mousePadView);
        click(bar.keyboardButton);
        // 600 ms lets the keyboard request reach the page.
        idle(600);
        assertEquals(Arrays.asList("keyboard"), received(activity));
        // Dragging the starter button 100 px up, from y 400 to 300, raises the bar by 100: bottom
        // margin 100, also saved as quick_control_offset_bottom.
        touch(bar.starterButton, MotionEvent.ACTION_DOWN, 10, 400);
        touch(bar.starterButton, MotionEvent.ACTION_MOVE, 10, 300);
        touch(bar.starterButton, MotionEvent.ACTION_UP, 10, 300);
        idle(100);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        assertEquals(100, params.bottomMargin);
        assertEquals(100, AppConfig.settings.prefs.getInt("quick_control_offset_bottom", -1));
        // Hiding then resuming gives a bar that must take its offset back from the settings.
        activity.mainView.hideQuickControl();
        activity.mainView.onResume();
        FrameLayout.LayoutParams kept = (FrameLayout.LayoutParams) activity.mainView.quickControlView.getLayoutParams();
        assertEquals(params.bottomMargin, kept.bottomMargin);
    }

    @Test
    public void mouseTutorialFourPagesThenTheMouseOnce() {
        NormalActivity activity = start();
        // With the tutorial flag left alone, the first MOUSE action shows the tutorial dialog
        // instead of the pad.
        menu(activity, MenuActionEvent.MenuAction.MOUSE);
        MouseTutorialDialog dialog = (MouseTutorialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(activity.mainView.mousePadView);
        assertEquals(4, dialog.mViewPager.getAdapter().getCount());
        // Prev is hidden on the first page, and Next on the last, index 3.
        assertEquals(View.INVISIBLE, dialog.mPrevBtn.getVisibility());
        click(dialog.mNextBtn);
        click(dialog.mNextBtn);
        click(dialog.mNextBtn);
        assertEquals(3, dialog.mViewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, dialog.mNextBtn.getVisibility());
        click(dialog.mPrevBtn);
        assertEquals(2, dialog.mViewPager.getCurrentItem());
        click(dialog.mNextBtn);
        // On the last page the trackpad image picks the trackpad, closes the dialog and shows the
        // pad.
        click(dialog.mViewPager.findViewWithTag("MouseTutorialView").findViewById(R.id.image_mouse_tutorial_trackpad));
        assertFalse(dialog.isShowing());
        assertNotNull(activity.mainView.mousePadView);
        // Later MOUSE actions toggle the pad directly; the latest dialog is still the tutorial, so
        // it was not shown again.
        menu(activity, MenuActionEvent.MenuAction.MOUSE);
        assertNull(activity.mainView.mousePadView);
        menu(activity, MenuActionEvent.MenuAction.MOUSE);
        assertNotNull(activity.mainView.mousePadView);
        assertTrue(dialog == ShadowDialog.getLatestDialog());
    }
}
