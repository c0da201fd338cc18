/*
 * Exercises the menus of the multi-tab browser screen on a NormalActivity that is set up and then
 * sent an ACTION_VIEW intent for a news page. The main menu opens from the menu button and is read
 * back through menuDialogRef. The app menu and the coach mark open from events posted on the
 * activity's event bus. row finds a menu entry by comparing title text after laying out the grid,
 * and every step idles two seconds so posted work runs. After each test the client and
 * notification singletons are cleared, so the next test starts afresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.app.IncognitoActivity;
import com.fenvoro.app.NormalActivity;
import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;

import engine.ShadowPuffinPage;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/** The menus of the multi-tab screen: the main menu, the app menu with its sliding menu, the coach mark. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuDialogTest {
    private NormalActivity activity;

    @Before
    public void openAPage() {
        // setup runs the activity up to resumed, and newIntent then delivers the page url to the
        // running screen.
        ActivityController<NormalActivity> screen = Robolectric.buildActivity(NormalActivity.class).setup();
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/news")));
        activity = screen.get();
        idle();
    }

    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // The menu's row with that title, laid out as the list shows it.
    private static View row(Dialog menu, int title) {
        ViewGroup grid = menu.findViewById(R.id.menuGrid);
        // Measuring and laying out the grid at 600 pixels wide lets it build and place its rows
        // before their titles are read. The 4000-pixel height leaves room for a long list.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 600, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.menuTitle)).getText().toString().equals(menu.getContext().getString(title))) {
                return row;
            }
        }
        // Returns null when no row has that title, so a caller that clicks the result throws
        // NullPointerException.
        return null;
    }

    private MainMenuDialog openMainMenu() {
        activity.findViewById(R.id.menuBtn).performClick();
        idle();
        // The opened menu is taken from the activity's reference rather than the latest shown
        // dialog.
        MainMenuDialog menu = activity.menuDialogRef.get();
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void mainMenuOpensFromTheMenuButtonAndEachItemActsAndCloses() {
        // The tab count is taken before the click, so a new tab shows as exactly one more.
        int tabs = activity.tabManager.getTabCount();
        MainMenuDialog menu = openMainMenu();
        row(menu, R.string.menu_new_tab).performClick();
        idle();
        assertFalse(menu.isShowing());
        assertEquals(tabs + 1, activity.tabManager.getTabCount());

        // Loads the news url into the active tab, which is now the new one, before the later items
        // act on its page.
        activity.tabManager.loadUrlInActiveTab("http://example.com/news", false);
        idle();
        menu = openMainMenu();
        row(menu, R.string.menu_find_in_page).performClick();
        idle();
        assertFalse(menu.isShowing());
        assertTrue(activity.findViewById(R.id.find_in_page_view).isShown());

        // The desktop mode switch flips the page's mode.
        menu = openMainMenu();
        assertFalse(activity.tabManager.getActivePage().isDesktopModeEnabled());
        row(menu, R.string.menu_desktop_site).performClick();
        idle();
        assertTrue(activity.tabManager.getActivePage().isDesktopModeEnabled());
        assertFalse(menu.isShowing());

        // New incognito tab: the incognito screen is started.
        row(openMainMenu(), R.string.menu_new_incognito_tab).performClick();
        idle();
        assertEquals(IncognitoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(openMainMenu(), R.string.menu_share).performClick();
        idle();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does, and
        // the page url is its text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/news", send.getStringExtra(Intent.EXTRA_TEXT));

        row(openMainMenu(), R.string.menu_keyboard).performClick();
        idle();
        // The keyboard item reaches the page as an input event that the shadow page records by
        // name.
        assertTrue(((ShadowPuffinPage) Shadow.extract(activity.tabManager.getActivePage())).inputEvents.contains("keyboard"));

        // The first time, the mouse shows its tutorial before the pad.
        row(openMainMenu(), R.string.menu_mouse).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MouseTutorialDialog && ShadowDialog.getLatestDialog().isShowing());

        // Theater is offered only for a page element that can go full screen; the stand-in page reports none.
        menu = openMainMenu();
        assertFalse(row(menu, R.string.menu_theater_mode).isEnabled());
        // The gamepad row is clicked on the same menu instance that holds the disabled theater
        // row. The gamepad then shows and the menu closes.
        row(menu, R.string.menu_gamepad).performClick();
        idle();
        assertTrue(activity.mainView.isGamepadShowing() && !menu.isShowing());

        // Help opens the help page for the page's url.
        row(openMainMenu(), R.string.menu_help).performClick();
        idle();
        // Only the start of the help url is checked.
        assertTrue(activity.tabManager.getActiveTab().getUrl().startsWith("https://help.example/faq/"));

        menu = openMainMenu();
        row(menu, R.string.menu_settings).performClick();
        idle();
        assertFalse(menu.isShowing());
        // Settings closes the main menu and leaves ChestnutMenuDialog as the latest dialog shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChestnutMenuDialog);
    }

    @Test
    public void appMenuHidesTheShortcutsInIncognitoAndATappedBadgeStaysCleared() {
        // The app menu has no button here. It opens from an event on the activity's bus and is
        // read back through appMenuDialogRef.
        ObjectBinder.get(activity).eventBus.post(new ShowAppMenuEvent());
        idle();
        Dialog menu = activity.appMenuDialogRef.get();
        assertTrue(menu instanceof AppMenuDialog && menu.isShowing());
        // This build is the incognito one: no data savings gauge or page shortcuts.
        assertEquals(View.GONE, menu.findViewById(R.id.dataSavingLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_top_bar).getVisibility());

        // The settings badge is read through a fresh NotificationHelper with the NG: argument. It
        // is set before the tap and cleared after it.
        NotificationHelper badges = new NotificationHelper(activity);
        String model = activity.getString(R.string.menu_model_settings);
        assertTrue(badges.hasNotification(model, "NG:"));
        row(menu, R.string.menu_settings).performClick();
        idle();
        assertFalse(menu.isShowing());
        assertFalse(badges.hasNotification(model, "NG:"));

        // Reopening the app menu must not bring the badge back, which shows the cleared state
        // outlives the dialog.
        ObjectBinder.get(activity).eventBus.post(new ShowAppMenuEvent());
        idle();
        assertNotNull(row(activity.appMenuDialogRef.get(), R.string.menu_settings));
        assertFalse(badges.hasNotification(model, "NG:"));
    }

    @Test
    public void coachMarkShowsOnceItsFirstTapShowsTheaterAndTheSecondCloses() {
        // The coach mark's menu button steps it from the first mark to the theater mark and its
        // text, and a second tap dismisses it.
        ObjectBinder.get(activity).eventBus.post(new CoachMarkEvent());
        idle();
        CoachMarkDialog coach = (CoachMarkDialog) ShadowDialog.getLatestDialog();
        assertTrue(coach.isShowing());
        coach.mMenuBtnView.performClick();
        assertTrue(CoachMarkDialog.isTheaterShown(coach));
        assertEquals(activity.getString(R.string.coach_mark_theater_text), coach.mCoachTextView.getText().toString());
        coach.mMenuBtnView.performClick();
        assertFalse(coach.isShowing());

        // Posting the event again shows no new dialog, because the latest one is still the
        // dismissed coach mark, so it appears only once.
        ObjectBinder.get(activity).eventBus.post(new CoachMarkEvent());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == coach);
    }
}
