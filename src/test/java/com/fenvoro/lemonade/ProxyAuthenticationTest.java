/*
 * Robolectric test of fetching through the device's HTTP proxy, played by a MockWebServer. The
 * default ProxySelector is replaced with one that returns that server for every URI. URLFetcher's
 * first fetch gets a 407, which opens a credentials dialog showing the proxy's host and port.
 * Later fetches first send no credentials, then repeat the request with a Basic or Digest
 * Proxy-Authorization header that matches the challenge. Finally getProxyList is checked on an
 * IPv6 proxy address. restoreSelector puts the original selector back after the test.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.puffinIncognito.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.NotificationHelper2;

/** A fetch through the device's HTTP proxy, which asks for credentials. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAuthenticationTest {
    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @Rule public final MockWebServer proxy = new MockWebServer();
    /**
     * The device's selector is captured when the test object is built, before any test replaces
     * it.
     */
    private final ProxySelector deviceSelector = ProxySelector.getDefault();

    @After
    public void restoreSelector() {
        ProxySelector.setDefault(deviceSelector);
    }

    /** The device's proxy setting. */
    private static void useDeviceProxy(String host, int port) {
        Proxy deviceProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is sent through the same single proxy.
                return List.of(deviceProxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static void startTheBrowser() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
        // Clearing the cached proxy settings makes the next fetch ask the selector again.
        LemonUtilities.sProxySettings.clear();
        Robolectric.buildActivity(DispatcherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The dispatcher's started intent is taken from the application shadow and used to build
        // the browser screen.
        Robolectric.buildActivity(IncognitoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void a407AsksTheUserForCredentialsAndTheNextFetchSendsThem() throws Exception {
        startTheBrowser();
        useDeviceProxy("127.0.0.1", proxy.getPort());
        MockResponse basic = new MockResponse().setResponseCode(407)
                .addHeader("Proxy-Authenticate", "Basic realm=\"office\"");
        proxy.enqueue(basic);
        // Two 407 answers are queued: one for the first fetch, and one for the unauthenticated
        // first try of the retry.
        proxy.enqueue(basic);
        proxy.enqueue(new MockResponse().setBody("through the proxy"));

        URLFetcher first = URLFetcher.getInstanceNativeCallback("http://site.example/page");
        // A 407 fetch returns an empty body, with the status kept for the response-code callback.
        assertEquals("", first.StartNativeCallback());
        assertEquals(407, first.getResponseCodeNativeCallback());
        RecordedRequest asked = proxy.takeRequest();
        assertEquals("GET http://site.example/page HTTP/1.1", asked.getRequestLine());
        assertNull(asked.getHeader("Proxy-Authorization"));

        // The credentials dialog is shown through posted work, so the looper is idled before
        // looking for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.auth_message)).getText().toString()
                .contains("127.0.0.1:" + proxy.getPort()));
        ((EditText) dialog.findViewById(R.id.auth_username)).setText("anna");
        ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
        // The positive button stores the typed credentials for later fetches through this proxy.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        URLFetcher retry = URLFetcher.getInstanceNativeCallback("http://site.example/page");
        assertEquals("through the proxy", retry.StartNativeCallback());
        assertEquals(200, retry.getResponseCodeNativeCallback());
        // The retry's first request, sent without credentials, gets the second 407 and is skipped
        // here.
        proxy.takeRequest();
        // Credentials.basic produces "Basic " followed by base64 of user:password, which is what
        // the proxy must receive.
        assertEquals(Credentials.basic("anna", "secret"),
                proxy.takeRequest().getHeader("Proxy-Authorization"));

        proxy.enqueue(new MockResponse().setResponseCode(407).addHeader("Proxy-Authenticate",
                "Digest realm=\"office\", nonce=\"n1\", qop=\"auth\""));
        proxy.enqueue(new MockResponse().setBody("digest"));
        assertEquals("digest", URLFetcher.getInstanceNativeCallback("http://site.example/d")
                .StartNativeCallback());
        proxy.takeRequest();
        // Only the start of the header is checked, since the rest of it depends on values computed
        // during the exchange.
        assertTrue(proxy.takeRequest().getHeader("Proxy-Authorization")
                .startsWith("Digest username=\"anna\", realm=\"office\""));

        // A proxy at an IPv6 address keeps its whole address and its port.
        useDeviceProxy("0:0:0:0:0:0:0:1", 8080);
        // The selector returns one proxy, so entry 0 is the one it gave.
        ProxySetting ipv6 = LemonUtilities.getProxyList("http://site.example/")[0];
        assertEquals("0:0:0:0:0:0:0:1", ipv6.mAddress);
        assertEquals(8080, ipv6.mPort);
    }
}
