/*
 * Robolectric tests that drive the incognito screen through engine callbacks on its active page.
 * In the first test, entering fullscreen hides the control button and sets the fullscreen flag on
 * the decor view. Back then leaves the tab on its current url, and the exit callback restores both
 * the button and the flag. In the second test, a download start shows an alert with the
 * not-supported title. Each test starts the screen with IncognitoScreen.launch and moves the main
 * looper's clock forward with idle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.IncognitoScreen.idle;
import static unnamed.IncognitoScreen.launch;

import android.view.KeyEvent;
import android.view.View;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A page of the incognito screen in fullscreen, and its downloads. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenRunnableTest {
    @Test
    public void fullscreenHidesTheControlButtonAndBackLeavesItFirst() {
        IncognitoActivity activity = launch("http://example.com/one").get();
        Tab tab = activity.tabManager.getActiveTab();
        // A second url gives the tab history, so if Back had navigated, the url checked below
        // would no longer be the second one.
        tab.loadUrl("http://example.com/two");
        idle(1);
        PuffinPage page = activity.tabManager.getActivePage();
        View decor = activity.getWindow().getDecorView();

        page.onEnterFullscreenNativeCallback(0);
        // The checks follow an idle so any work the callback posts to the main looper has run
        // first.
        idle(2);
        assertEquals(View.GONE, activity.controlButton.getVisibility());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
        assertEquals("http://example.com/two", tab.getUrl());
        // The engine's answer to leaving.
        page.onExitFullscreenNativeCallback();
        assertEquals(View.VISIBLE, activity.controlButton.getVisibility());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void downloadsAnswerThatTheyAreNotSupported() {
        IncognitoActivity activity = launch("http://example.com/").get();
        // The alert is read right after the callback with no idling, so the dialog is shown
        // synchronously.
        activity.tabManager.getActivePage().onDownloadStartNativeCallback("http://example.com/a.zip",
                "", "", "application/zip", "", "a.zip", 10, "", 0);
        assertEquals(activity.getString(R.string.tv_dialog_not_supported_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
