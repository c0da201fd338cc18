/*
 * Exercises PuffinDownloadService against a local MockWebServer. Each test writes a request
 * through DownloadDbSession, hands the service the start intents that this produces, and then
 * polls the PuffinDownloadServiceUpdate broadcasts for the download's state. Transfers run on the
 * service's executor in real time, while updates pass through the main looper. For that reason the
 * helpers both sleep and advance Robolectric's looper clock. The tests cover pause, resume and
 * delete, resuming a broken transfer with a Range header, and a server error that leaves the entry
 * queued.
 */
package com.fenvoro.puffindownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.collection.ArrayMap;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadDbSession;
import unnamed.DownloadState;
import unnamed.NotificationIds;

@RunWith(RobolectricTestRunner.class)
public class PuffinDownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * 64 KiB of bytes that are the same on every run (seed 7 in setUp); the download must
     * reproduce them exactly.
     */
    private final byte[] body = new byte[64 * 1024];
    /**
     * Every update broadcast received in this test, in arrival order; seen scans it.
     */
    private final List<Intent> updates = new ArrayList<>();
    private PuffinDownloadService service;
    private File target;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port; server.url builds URLs that point at it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        service = Robolectric.buildService(PuffinDownloadService.class).create().get();
        target = new File(app.getFilesDir(), "file.bin");
        // Registered before any download is enqueued, so no update broadcast is missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("PuffinDownloadServiceUpdate"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the service's worker so a transfer still running cannot write files or send
        // broadcasts into the next test.
        service.executor.shutdownNow();
        server.shutdown();
    }

    /**
     * Returns the row id from the session, the same id that update broadcasts carry as downloadId.
     */
    private long enqueue() {
        Uri uri = Uri.parse(server.url("/file.bin").toString());
        PuffinDownloadRequest request = new PuffinDownloadRequest(uri, Uri.fromFile(target), uri,
                "application/octet-stream", "file.bin", true, new ArrayMap<String, String>(), false, "tag#1");
        try (DownloadDbSession session = new DownloadDbSession(app)) {
            long id = session.enqueue(request);
            deliverCommands();
            return id;
        }
    }

    /** Does the host's part: hands each intent that was sent to the service to it. */
    private void deliverCommands() {
        Intent intent;
        // getNextStartedService removes each recorded startService intent as it returns it, so a
        // later call delivers only intents sent since then.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    private void command(String action, long id) {
        deliverCommand(new Intent(app, PuffinDownloadService.class).setAction(action).putExtra("id", id));
    }

    private void deliverCommand(Intent intent) {
        service.onStartCommand(intent, 0, 1);
    }

    /**
     * Matches an update on both downloadId and the state's ordinal; a missing extra reads as -1,
     * which equals no ordinal.
     */
    private boolean seen(long id, DownloadState state) {
        for (Intent update : updates) {
            if (update.getLongExtra("downloadId", -1) == id && update.getIntExtra("state", -1) == state.ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 10 s in 20 ms sleeps, advancing the looper by 100 ms each round; returns
     * null on timeout, so assertEquals shows which state never arrived.
     */
    private DownloadState awaitState(long id, DownloadState state) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Moves the app's clock on, which paces the service's progress reports.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (seen(id, state)) {
                return state;
            }
        }
        return null;
    }

    /**
     * Lets the worker run for real time, then moves the looper by the same span so broadcasts from
     * that period are delivered.
     */
    private void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Counts every row that queryDownloads returns when no selection is given.
     */
    private int queued() {
        return service.database.queryDownloads(service.database.getReadableDatabase(), null, null).size();
    }

    @Test
    public void queueRunsPausesResumesAndDeletesDownloads() throws Exception {
        // Throttled to 8192 bytes every 100 ms, the 65536-byte body takes eight rounds, about 800
        // ms, which leaves time to pause it mid-transfer.
        MockResponse slow = new MockResponse().setBody(new Buffer().write(body)).throttleBody(8192, 100, TimeUnit.MILLISECONDS);
        server.enqueue(slow);
        long id = enqueue();
        assertEquals(DownloadState.IN_PROGRESS, awaitState(id, DownloadState.IN_PROGRESS));

        command("pauseDownloadRequest", id);
        // 600 ms is less than the slow response needs, and COMPLETE must still not have been
        // broadcast after the pause.
        settle(600);
        assertFalse(seen(id, DownloadState.COMPLETE));

        // Answers the resumed download's new request, this time without throttling.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        command("resumeDownloadRequest", id);
        assertEquals(DownloadState.COMPLETE, awaitState(id, DownloadState.COMPLETE));
        // Gives the service time after the COMPLETE broadcast, before the file and the row count
        // are read.
        settle(300);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // A completed download leaves no row behind.
        assertEquals(0, queued());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the completion notification remains.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Download complete", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        server.enqueue(slow);
        long second = enqueue();
        assertEquals(DownloadState.IN_PROGRESS, awaitState(second, DownloadState.IN_PROGRESS));
        // Deleting mid-transfer must stop it from completing and must remove both its row and its
        // notification.
        command("deleteDownloadRequest", second);
        settle(600);
        assertFalse(seen(second, DownloadState.COMPLETE));
        assertEquals(0, queued());
        assertEquals(null, shadowOf(notifications).getNotification(NotificationIds.get("Download", (int) second)));
    }

    @Test
    public void interruptedDownloadResumesWithRangeAndEndsWithTheWholeFile() throws Exception {
        // The first request, which has no Range header, is cut off partway through the body; any
        // later request gets a 206 with the bytes from its Range offset.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                if (range == null) {
                    return new MockResponse().setChunkedBody(new Buffer().write(body), 4096)
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                // Strips every non-digit, so bytes=12288- becomes 12288; only an open-ended range
                // parses this way.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(body, from, body.length - from));
            }
        });
        long id = enqueue();
        assertEquals(DownloadState.FAILED, awaitState(id, DownloadState.FAILED));
        settle(300);
        // The bytes from the broken attempt stay on disk; their count is the offset the retry must
        // ask for.
        long written = target.length();
        assertTrue(written > 0 && written < body.length);

        try (DownloadDbSession session = new DownloadDbSession(app)) {
            // The session's sync queues start intents for the unfinished row, and deliverCommands
            // then passes them to the service.
            session.sync();
        }
        deliverCommands();
        assertEquals(DownloadState.COMPLETE, awaitState(id, DownloadState.COMPLETE));
        // Discards the first, Range-less request, so the next one taken is the retry.
        server.takeRequest();
        assertEquals("bytes=" + written + "-", server.takeRequest().getHeader("Range"));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void serverErrorMarksTheDownloadFailedAndKeepsItResumable() throws Exception {
        // A 500 status with no body.
        server.enqueue(new MockResponse().setResponseCode(500));
        long id = enqueue();
        assertEquals(DownloadState.FAILED, awaitState(id, DownloadState.FAILED));
        settle(300);
        // The failed entry stays in the table, which keeps it resumable, and nothing was written
        // to the target.
        assertEquals(1, queued());
        assertFalse(target.length() > 0);
    }
}
