/*
 * Exercises URLFetcher against a local MockWebServer the way the engine uses it. A fetcher is
 * built for a URL and given headers, host, method, post data, redirects, timeout or allowed
 * hostnames, then started. Starting returns the body and leaves the code, error message, timeout
 * flag and headers to be read. The tests cover GET and POST, redirect following, timeouts and
 * refused connections, and HTTPS trust through a CA file in the app's data folder. Responses
 * queued on the server are served in order.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fetches as the engine makes them: getInstance, the setters, then StartNativeCallback. */
@RunWith(RobolectricTestRunner.class)
public class URLFetcherTest {
    /**
     * As a rule, the mock server is started before each test and shut down after it.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    @Rule public final TemporaryFolder dataDir = new TemporaryFolder();

    private URLFetcher fetcher(String path) {
        return URLFetcher.getInstanceNativeCallback(server.url(path).toString());
    }

    /**
     * Returns the first header whose key matches exactly, or null when none does.
     */
    private static String header(URLFetcher fetcher, String key) {
        for (URLFetcher.HttpHeader header : fetcher.getResponseHeadersNativeCallback()) {
            if (header.key.equals(key)) {
                return header.value;
            }
        }
        return null;
    }

    @Test
    public void getAndPostWithExtraHeadersReturnBodyCodeAndHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").addHeader("X-Served", "yes"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("made"));

        URLFetcher get = fetcher("/page");
        get.addExtraHttpHeadersNativeCallback("X-Client", "lemon");
        // The hostname setter replaces the Host header sent, while the connection still goes to
        // the mock server.
        get.setHostnameNativeCallback("site.example");
        assertEquals("hello", get.StartNativeCallback());
        assertEquals(200, get.getResponseCodeNativeCallback());
        // A successful fetch leaves the error message empty, not null.
        assertEquals("", get.getErrorMessageNativeCallback());
        assertEquals("yes", header(get, "X-Served"));
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET /page", sent.getMethod() + " " + sent.getPath());
        assertEquals("lemon", sent.getHeader("X-Client"));
        assertEquals("site.example", sent.getHeader("Host"));

        URLFetcher post = fetcher("/form");
        // Post data makes the request a POST with a form Content-Type, even after GET was set.
        post.setMethodNativeCallback("GET");
        post.setPostDataNativeCallback("a=1&b=2");
        assertEquals("made", post.StartNativeCallback());
        assertEquals(201, post.getResponseCodeNativeCallback());
        sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("a=1&b=2", sent.getBody().readUtf8());
        assertTrue(sent.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));

        server.enqueue(new MockResponse().setBody("sent"));
        URLFetcher emptyPost = fetcher("/form");
        // Empty post data still sends a POST.
        emptyPost.setPostDataNativeCallback("");
        assertEquals("sent", emptyPost.StartNativeCallback());
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void redirectsAreFollowedOnlyWhenEnabled() {
        // Two redirects are queued, one for each fetcher below, then the final page.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "/next"));
        }
        server.enqueue(new MockResponse().setBody("next page"));

        URLFetcher stay = fetcher("/start");
        stay.setEnableRedirectNativeCallback(false);
        // With redirects off, the fetcher returns an empty body, the 302 code and the raw
        // Location.
        assertEquals("", stay.StartNativeCallback());
        assertEquals(302, stay.getResponseCodeNativeCallback());
        assertEquals("/next", header(stay, "Location"));

        URLFetcher follow = fetcher("/start");
        // The redirect-following fetcher takes the second 302 and then the page, so the server
        // sees 3 requests in all.
        assertEquals("next page", follow.StartNativeCallback());
        assertEquals(200, follow.getResponseCodeNativeCallback());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void timeoutAndUnreachableHostReportTheirError() throws Exception {
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        URLFetcher slow = fetcher("/slow");
        // The 3 s header delay outlasts the 300 timeout, so the fetch gives up with code 0 and the
        // exception's name in its message.
        slow.setTimeoutNativeCallback(300);
        assertEquals("", slow.StartNativeCallback());
        assertTrue(slow.isTimeoutNativeCallback());
        assertEquals(0, slow.getResponseCodeNativeCallback());
        assertTrue(slow.getErrorMessageNativeCallback().contains("SocketTimeoutException"));

        int closedPort;
        // Binds a free port and closes it at once, leaving a port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        URLFetcher unreachable =
                URLFetcher.getInstanceNativeCallback("http://127.0.0.1:" + closedPort + "/");
        assertEquals("", unreachable.StartNativeCallback());
        // A refused connection is an error but not a timeout.
        assertFalse(unreachable.isTimeoutNativeCallback());
        assertTrue(unreachable.getErrorMessageNativeCallback().contains("Failed to connect"));
    }

    @Test
    public void httpsTrustsTheAppsCaFileAndRefusesHostsNotInTheAllowedList() throws Exception {
        // A CA signs a server certificate valid for the mock server's host name, and the server is
        // switched to HTTPS with it.
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate serverCert = new HeldCertificate.Builder().signedBy(ca)
                .addSubjectAlternativeName(server.getHostName()).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(serverCert).build()
                .sslSocketFactory(), false);
        // The CA is written under app_certificate, in the folder that sCachedText is set to below,
        // ending in a separator.
        File caFile = new File(dataDir.getRoot(), "app_certificate/cacert.pem");
        caFile.getParentFile().mkdirs();
        Files.write(caFile.toPath(), ca.certificatePem().getBytes());
        LemonUtilities.sCachedText = dataDir.getRoot() + File.separator;
        server.enqueue(new MockResponse().setBody("secure"));

        URLFetcher allowed = fetcher("/");
        // The server's host name is in the allowed list, so the handshake and the request go
        // through.
        allowed.addHostnamesNativeCallback(new String[] {"other.example", server.getHostName()});
        assertEquals("secure", allowed.StartNativeCallback());
        assertEquals(200, allowed.getResponseCodeNativeCallback());

        URLFetcher refused = fetcher("/");
        refused.addHostnamesNativeCallback(new String[] {"other.example"});
        // With only another host allowed, the host is not verified: empty body, code 0.
        assertEquals("", refused.StartNativeCallback());
        assertEquals(0, refused.getResponseCodeNativeCallback());
        assertTrue(refused.getErrorMessageNativeCallback().contains("not verified"));

        URLFetcher untrusted = fetcher("/");
        assertEquals("", untrusted.StartNativeCallback());
        // Only the allowed fetcher reached the server; the last one, with no allowed hostnames
        // set, also ends with an empty body.
        assertEquals(1, server.getRequestCount());
    }
}
