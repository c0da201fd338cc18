/*
 * Checks that the incognito session is wiped only after the screen has been off for a minute or
 * the activity has been stopped for ten minutes. visit records a geolocation permission request
 * for the active tab's url. kept then reports whether that tab is still in the tab list and
 * whether the permission entry still exists. Shorter absences keep both, and the longer ones clear
 * both.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static unnamed.IncognitoScreen.idle;
import static unnamed.IncognitoScreen.launch;

import android.content.Intent;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Session wipes of the incognito screen: the screen off for a minute, ten minutes away. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoScreenReceiverTest {
    private IncognitoActivity activity;

    // Whether the tab and the site permission asked for in it are still there.
    private boolean[] kept(Tab tab) {
        return new boolean[] {activity.tabManager.tabs.contains(tab),
                BrowserClient.sInstance.hasSitePermissionEntry("geolocation", tab.getUrl())};
    }

    private Tab visit() {
        Tab tab = activity.tabManager.getActiveTab();
        BrowserClient.sInstance.setSitePermissionRequested("geolocation", tab.getUrl(), true);
        return tab;
    }

    private void screenOff(int seconds) {
        // The screen-off and screen-on broadcasts bracket the idle, so the off time is exactly the
        // given number of seconds.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(seconds);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(1);
    }

    @Test
    public void screenOffForAMinuteWipesTheSession() {
        activity = launch("http://example.com/").get();
        Tab tab = visit();
        // Fifty-eight seconds off stays under the minute and nothing is wiped. The next sixty
        // seconds reach it, and both the tab and the entry go.
        screenOff(58);
        assertArrayEquals(new boolean[] {true, true}, kept(tab));
        screenOff(60);
        assertArrayEquals(new boolean[] {false, false}, kept(tab));
    }

    @Test
    public void tenMinutesInTheBackgroundWipeTheSession() {
        ActivityController<IncognitoActivity> controller = launch("http://example.com/");
        activity = controller.get();
        Tab tab = visit();
        controller.pause().stop();
        // Nine minutes stopped stays below the limit. The activity is resumed, and after it is
        // stopped again, a full ten minutes crosses the limit.
        idle(9 * 60);
        controller.restart().start().resume();
        assertArrayEquals(new boolean[] {true, true}, kept(tab));
        controller.pause().stop();
        idle(10 * 60);
        controller.restart().start().resume();
        // The extra second runs any work posted on resume before the state is checked.
        idle(1);
        assertArrayEquals(new boolean[] {false, false}, kept(tab));
    }
}
