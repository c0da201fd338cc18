/*
 * Drives the welcome tutorial dialog over the browser screen through its pages with the next and
 * previous buttons, then checks that the choices made on those pages reach the app's settings. The
 * report choice is stored in the preferences once the user agrees. The location switch follows the
 * answer to its permission request. Picking the desktop layout turns on desktop mode and closes
 * the dialog.
 */
package com.fenvoro.app.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.NotificationHelper2;
import unnamed.PermissionRequester;

/** The welcome tutorial over the browser screen: its pages page through and its choices are kept. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTutorialDialogTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    @Test
    public void pagesPageThroughAndTheChoicesAreKept() {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
        // Lets the screen's startup work, posted to the main looper, finish before the dialog is
        // opened on top of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        WelcomeTutorialDialog dialog = new WelcomeTutorialDialog(activity);
        dialog.show();
        // On the first page there is nothing to go back to, so the previous button is hidden but
        // keeps its space in the layout.
        assertEquals(View.INVISIBLE, dialog.mPrevBtn.getVisibility());
        // Three next clicks reach page 3, and the previous and next clicks that follow land on
        // page 3 again.
        for (int i = 0; i < 3; i++) {
            dialog.mNextBtn.performClick();
        }
        dialog.mPrevBtn.performClick();
        dialog.mNextBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dialog.mViewPager.getCurrentItem());
        assertTrue(dialog.mFastView.isShown());
        // Page 3 shows the fast view and not the safe view.
        assertFalse(dialog.mSafeView.isShown());

        // The fast page: the report choice is kept when the user agrees, and the next page shows.
        dialog.findViewById(R.id.welcome_tutorial_report).performClick();
        dialog.findViewById(R.id.welcome_tutorial_agree).performClick();
        assertTrue(AppConfig.settings.prefs.getBoolean("enable_report", false));
        assertTrue(dialog.mLocationView.isShown());

        // The location switch asks for the permission; a refusal turns it off again.
        WelcomeTutorialLocationPageView location = (WelcomeTutorialLocationPageView) ((android.view.ViewGroup) dialog.mLocationView).getChildAt(1);
        location.mLocation.performClick();
        assertTrue(location.mLocation.isChecked());
        // The result is matched to the last request code handed out, which is one below the next
        // free code, and both permissions are refused.
        PermissionRequester.handlePermissionsResult(activity, PermissionRequester.nextRequestCode - 1,
                null, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(location.mLocation.isChecked());

        // The last page: the desktop choice is kept and the tutorial ends.
        dialog.mNextBtn.performClick();
        // On the last page the next button shows the done label.
        assertEquals(activity.getString(R.string.welcome_tutorial_done), dialog.mNextBtn.getText().toString());
        dialog.findViewById(R.id.welcome_tutorial_choose_desktop_layout).performClick();
        assertTrue(AppConfig.settings.isRequestDesktopMode());
        assertFalse(dialog.isShowing());
    }
}
