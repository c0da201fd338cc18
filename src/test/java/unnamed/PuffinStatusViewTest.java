/*
 * Checks how the client's connection errors show on the incognito screen and what their action
 * buttons do. The screen is launched without a url, so it has no page. An error reported then
 * shows the full no-connection view, whose button opens a connection log window. That window posts
 * to the report url set in the preferences, here a local MockWebServer. A connect callback removes
 * the view. After a state change, the next error shows nothing until a page loads, and then the
 * simple view's reconnect button hides it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static unnamed.IncognitoScreen.idle;
import static unnamed.IncognitoScreen.launch;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The engine's connection errors on the incognito screen, and their actions. */
@RunWith(RobolectricTestRunner.class)
public class PuffinStatusViewTest {
    @Test
    public void errorsShowTheirViewWhoseActionsReachTheClientUntilConnectedAgain() throws Exception {
        ActivityController<IncognitoActivity> controller = launch(null);
        IncognitoActivity activity = controller.get();
        BrowserClient client = BrowserClient.sInstance;

        client.onReportConnectionErrorNativeCallback(7);
        NoConnectionFullView full = (NoConnectionFullView) activity.noConnectionView;
        assertEquals(activity.getString(R.string.connection_error_title_no_rbs_connection), full.mTitle.getText().toString());
        assertEquals(activity.getString(R.string.connection_error_action_send_log), full.mActionBtn.getText().toString());

        // Send log: the connection log window sends to the report server (the setting points here).
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        // The server binds to loopback on a free port, and the preference is committed before the
        // click so the send goes to it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("crash_report_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        full.mActionBtn.performClick();
        // The log window is added through the window manager rather than as a dialog, so the test
        // takes the last view that the shadow window manager holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View log = windows.get(windows.size() - 1);
        log.findViewById(R.id.send_button).performClick();
        // takeRequest waits up to ten seconds for the send to arrive, and once it does the log
        // window is no longer attached.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        server.shutdown();
        assertFalse(log.isAttachedToWindow());

        client.onClientDidConnectNativeCallback(2);
        // Connecting clears the view reference, not just its visibility.
        assertNull(activity.noConnectionView);

        // A slow connection shows the banner; an unstable network offers to reconnect.
        client.onConnectionStateChangedNativeCallback(2);
        client.onReportConnectionErrorNativeCallback(5);
        // With no page loaded, this error shows no view yet.
        assertNull(activity.noConnectionView);
        // The panel shows once a page loads.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        idle(1);
        NoConnectionSimpleView simple = (NoConnectionSimpleView) activity.noConnectionView;
        assertEquals(activity.getString(R.string.connection_error_action_reconnect), simple.mActionBtn.getText().toString());
        simple.mActionBtn.performClick();
        idle(1);
        // Reconnect only hides the simple view, and the reference to it stays set.
        assertEquals(View.GONE, simple.getVisibility());
    }
}
