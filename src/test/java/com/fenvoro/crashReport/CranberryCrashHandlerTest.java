/*
 * Checks that starting the incognito screen sends a pending crash dump to the report server, and
 * that the dump is deleted only when the server accepts it. A local mock server listens at the
 * report address stored in the default preferences, next to the contact e-mail. The dump file is
 * written to the app's files directory before the screen is launched. The helper returns whether
 * the dump is still there, so a 200 answer should leave no file and a 500 answer should keep it.
 */
package com.fenvoro.crashReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IncognitoScreen;

/** The crash report that the incognito screen sends at its start when one is pending. */
@RunWith(RobolectricTestRunner.class)
public class CranberryCrashHandlerTest {
    // Starts the screen with a pending dump; the report server answers with the status given.
    // Whether the dump is still there afterwards.
    private static boolean startWithPendingReport(int status) throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(status));
        // Port 0 lets the system pick a free port on the loopback address, and that port is then
        // written into the report URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the preferences at once, before the screen reads them at its start.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("crash_report_url", "http://127.0.0.1:" + server.getPort() + "/report")
                .putString("crash_email", "user@example.com").commit();
        File dump = new File(context.getFilesDir(), "crash.dmp");
        try (FileOutputStream out = new FileOutputStream(dump)) {
            out.write("minidump".getBytes());
        }

        IncognitoScreen.launch(null);
        // Waits up to ten seconds for the upload to reach the server.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/report", request.getPath());
        String body = request.getBody().readUtf8();
        // The body carries both the contact e-mail and the dump's bytes.
        assertTrue(body.contains("user@example.com") && body.contains("minidump"));
        // The file may be deleted some time after the request arrives, so it is polled up to 20
        // times at 100 ms, two seconds in all.
        for (int i = 0; i < 20 && dump.exists(); i++) {
            Thread.sleep(100);
        }
        server.shutdown();
        return dump.exists();
    }

    @Test
    public void aPendingReportIsSentAtStartAndDeletedOnceTheServerHasIt() throws Exception {
        assertEquals(false, startWithPendingReport(200));
    }

    @Test
    public void aReportTheServerRefusedWaitsForTheNextStart() throws Exception {
        // A 500 answer leaves the dump in place for a later start.
        assertEquals(true, startWithPendingReport(500));
    }
}
