/*
 * Drives the incognito screen's control-button menu under Robolectric. Each test launches the
 * screen on a url, opens the menu, and acts through the URL bar, the buttons, the tab grid or the
 * settings view. It then checks the active tab, the tab manager, the app settings or the toast.
 * Actions go through the helpers, so each is followed by idle(1) before its effects are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.IncognitoScreen.idle;
import static unnamed.IncognitoScreen.launch;
import static unnamed.IncognitoScreen.openMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The incognito screen's control-button menu: its URL bar, buttons, tab grid and settings. */
@RunWith(RobolectricTestRunner.class)
public class RefreshHostTest {
    /** Counts the history updates of the screen's pages. */
    public static class Loads {
        /**
         * Starts at zero and rises by one for each NavigationUpdate posted while this object is
         * registered.
         */
        public int count;

        /**
         * EventBus finds this handler by the annotation; without any subscriber method, register
         * would fail.
         */
        @Subscribe
        public void onEvent(NavigationUpdate update) {
            count++;
        }
    }

    /**
     * Types into the menu's URL bar and submits it with the Go action, as the keyboard's Go key
     * would; the menu must already be open.
     */
    private static void enter(RefreshHost menu, String text) {
        EditText urlBar = menu.findViewById(R.id.url_bar);
        urlBar.requestFocus();
        urlBar.setText(text);
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The page reports its navigation through posts to the main looper, so this wait lets
        // those callbacks run before the caller checks the tab.
        idle(1);
    }

    /**
     * Opens the menu afresh and taps the view with this id. It looks first in the menu and then in
     * its settings view, where versionText, for one, is found.
     */
    private static void click(IncognitoActivity activity, int id) {
        RefreshHost menu = openMenu(activity);
        View button = menu.findViewById(id);
        (button == null ? menu.settingView.findViewById(id) : button).performClick();
        idle(1);
    }

    /**
     * The grid must be laid out: RecyclerView gives no holder for an unbound position, and reading
     * itemView would then throw.
     */
    private static View card(RefreshHost menu, int position) {
        return menu.allTabsView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void urlBarLoadsAndTheButtonsActOnThePage() {
        IncognitoActivity activity = launch("http://example.com/one").get();
        Tab tab = activity.tabManager.getActiveTab();
        RefreshHost menu = openMenu(activity);
        assertTrue(menu.isShowing());
        assertEquals("example.com/one", menu.urlBar.getText().toString());

        enter(menu, "example.org");
        assertFalse(menu.isShowing());
        assertEquals("http://example.org/", tab.getUrl());
        // Words go to the engine as typed.
        enter(openMenu(activity), "two words");
        assertEquals("two words", tab.getUrl());

        // The page's history is now example.com/one, example.org/ and two words, so back lands on
        // example.org/ and forward returns to two words.
        click(activity, R.id.backwardButton);
        assertEquals("http://example.org/", tab.getUrl());
        click(activity, R.id.forwardButton);
        assertEquals("two words", tab.getUrl());
        // Registered only now, so the earlier loads are not counted and the reload's single
        // history update gives a count of one.
        Loads loads = new Loads();
        ObjectBinder.get(activity).eventBus.register(loads);
        click(activity, R.id.reloadButton);
        assertEquals(1, loads.count);
    }

    @Test
    public void tabGridSwitchesAndClosesTabsAndResetWipesTheSession() {
        IncognitoActivity activity = launch("http://example.com/").get();
        TabManager tabs = activity.tabManager;
        // The new tab is added after the first and made active, so the count is 2 and the active
        // position is 1.
        click(activity, R.id.newButton);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.activePosition);

        RefreshHost menu = openMenu(activity);
        card(menu, 0).performClick();
        idle(1);
        assertEquals(0, tabs.activePosition);
        assertFalse(menu.isShowing());

        menu = openMenu(activity);
        // Closing one card leaves the menu open, unlike tapping a card to switch to it.
        card(menu, 1).findViewById(R.id.closeSingleTabBtn).performClick();
        idle(1);
        assertEquals(1, tabs.getTabCount());
        assertTrue(menu.isShowing());

        Tab kept = tabs.getTab(0);
        // A permission entry is recorded first, so that the last check proves reset clears it.
        BrowserClient.sInstance.setSitePermissionRequested("geolocation", "http://example.com", true);
        menu.findViewById(R.id.resetButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // All tabs closed; the screen then gets a blank one.
        assertFalse(tabs.tabs.contains(kept));
        assertFalse(menu.isShowing());
        assertFalse(BrowserClient.sInstance.hasSitePermissionEntry("geolocation", "http://example.com"));
    }

    @Test
    public void settingsToggleAndAreKept() {
        IncognitoActivity activity = launch("http://example.com/").get();
        click(activity, R.id.desktopButton);
        assertTrue(activity.tabManager.getActiveTab().desktopMode);
        assertEquals("Request desktop site: On", activity.toastView.getText().toString());

        // The settings are read before tapping, so the checks hold whatever their starting values.
        boolean ads = AppConfig.settings.isAdBlockerEnabled();
        boolean popups = AppConfig.settings.isBlockPopupWindows();
        click(activity, R.id.blockAdsButton);
        click(activity, R.id.blockPopupButton);
        assertEquals(!ads, AppConfig.settings.isAdBlockerEnabled());
        assertEquals(!popups, AppConfig.settings.isBlockPopupWindows());
        RefreshHost menu = openMenu(activity);
        // A reopened menu must show the toggled value.
        assertEquals(!ads, menu.blockAdsButton.isChecked());
        assertEquals("Version 1.0", ((TextView) menu.settingView.findViewById(R.id.versionText)).getText().toString());
        // Dismissed before the next click, which opens the menu again.
        menu.dismiss();
        idle(1);

        click(activity, R.id.reconnectButton);
        assertEquals(activity.getString(R.string.reconnect), activity.toastView.getText().toString());
        click(activity, R.id.helpButton);
        assertTrue(activity.tabManager.getActiveTab().getUrl().startsWith("https://help.example/faq/"));
    }
}
