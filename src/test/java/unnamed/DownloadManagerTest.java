/*
 * Runs the whole download path, from a page's request to a file in a fake MediaStore.
 * DownloadManager shows a prompt and the test picks its first item. The test then passes the
 * resulting start intents to a hand-built PuffinDownloadService and follows progress through the
 * TransferStatus values the manager reports to its observers. setUp puts a primary storage volume,
 * the MediaStoreFiles provider, the local web server and the manager singleton in place; tearDown
 * clears the client singletons and stops the worker and the server. The tests check the stored
 * record, the file bytes, the request cookie, the notifications, StartpageClient's list, deleting
 * and opening records, and incognito records kept out of the stored database.
 */
package unnamed;

import android.content.ComponentName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.chromium.base.ContextUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /** The device's MediaStore, which Robolectric lacks: each Downloads item is a file in a folder. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * Backing files in insert order; the id in a returned URI is the list index plus one.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only a File path in the app's cache folder, named by DISPLAY_NAME; nothing is
            // created on disk here.
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            files.add(file);
            // The first insert returns an id of 1 and the second an id of 2, which file() reverses
            // by subtracting one.
            return ContentUris.withAppendedId(uri, files.size());
        }

        File file(Uri uri) {
            // An id that insert never handed out throws IndexOutOfBoundsException.
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one DATA row holding the backing file's path, whatever
            // projection or selection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The caller's mode string is converted by parseMode, so a write mode such as "w"
            // creates the file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports no rows deleted and leaves the file in place.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * A short ASCII body; its length is also passed along as the download's expected size.
     */
    private final byte[] body = "%PDF-1.4 a small document".getBytes();
    private MediaStoreFiles mediaStore;
    private PuffinDownloadService service;
    private DownloadManager manager;
    private Activity activity;
    /**
     * Every TransferStatus the manager reports, in order; the newest one drives download().
     */
    private final List<TransferStatus> statuses = new ArrayList<>();
    private StartpageClient startpage;

    @Before
    public void setUp() throws Exception {
        // What the browser's start sets, which DownloadDatabase and the download manager read.
        ContextUtils.sApplicationContext = app;
        // The download service is not running, and binding with flags 0 does not create it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        StorageManager storage = app.getSystemService(StorageManager.class);
        // A mounted primary volume backed by the files folder, so StorageManager reports a primary
        // storage volume.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", app.getFilesDir(), "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // Registered under MediaStore's authority, so MediaStore URIs resolve to this fake.
        mediaStore = Robolectric.setupContentProvider(MediaStoreFiles.class, MediaStore.AUTHORITY);
        service = Robolectric.buildService(PuffinDownloadService.class).create().get();
        // The app's one download manager, made afresh for this test's application.
        manager = ServiceLocator.DownloadService.INSTANCE = new DownloadManager(app);
        manager.mListeners.addObserver(statuses::add);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        startpage = new StartpageClient(app);
    }

    @After
    public void tearDown() throws Exception {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
        service.executor.shutdownNow();
        server.shutdown();
    }

    private PuffinPage page(boolean incognito) {
        PageManager pages = (PageManager) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageManager.class}, (proxy, method, args) -> null);
        // PageManager is a proxy that returns null from every call, so a page can be built without
        // a tab screen; only the incognito flag varies.
        return new PuffinPage(new PuffinPage.Params(null, pages, 7, incognito, false), "http://example.com/", true, null);
    }

    private long download(boolean incognito, MockResponse response) throws Exception {
        // Passes the same arguments that the first test's page gives its native callback, with a=1
        // as the cookie.
        return download(response, () -> manager.showDownloadPrompt(activity, page(incognito), "task-1",
                server.url("/doc.pdf").toString(), "a=1", "application/pdf", "http://example.com/", "doc.pdf", body.length, "127.0.0.1", 0));
    }

    /** A page's download request, then in its prompt "Download to device". */
    private long download(MockResponse response, Runnable request) throws Exception {
        // Queued before the request, so the service's download finds a response waiting.
        server.enqueue(response);
        request.run();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(prompt).clickOnItem(0);
        Intent command;
        // Clicking the item makes the manager start the service, and this loop hands each start
        // intent over.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(command, 0, 1);
        }
        // At this point the newest status carries the download id as its statusText; a non-numeric
        // text would throw NumberFormatException.
        long id = Long.parseLong(statuses.get(statuses.size() - 1).statusText);
        // Polls for up to 10 s, advancing the looper by 100 ms a round, until the newest status is
        // COMPLETE or FAILED; a timeout just ends the loop.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            DownloadState state = statuses.get(statuses.size() - 1).state;
            if (state == DownloadState.COMPLETE || state == DownloadState.FAILED) {
                break;
            }
        }
        // Another 300 ms lets work posted after the final status run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return id;
    }

    private MockResponse file() {
        return new MockResponse().setBody(new Buffer().write(body)).setHeader("Content-Type", "application/pdf");
    }

    /** The downloads page's list: each download with its state, as StartpageClient gives it to the page. */
    private List<String> listed(boolean incognito) {
        List<String> rows = new ArrayList<>();
        // Each record becomes "id state", such as "3 error", so tests can compare plain strings.
        for (ChestnutDownloadRecord record : startpage.getDownloadRecords(incognito)) {
            rows.add(record.id + " " + record.state);
        }
        return rows;
    }

    @Test
    public void pageDownloadIsWrittenRecordedAndNotified() throws Exception {
        // A page of the multi-tab screen, opened by a VIEW intent; the engine asks for the download.
        ActivityController<NormalActivity> screen = Robolectric.buildActivity(NormalActivity.class).setup();
        // The VIEW intent opens the URL in the active tab, whose PuffinPage then asks for the
        // download through its native callback.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        shadowOf(Looper.getMainLooper()).idle();
        PuffinPage page = screen.get().tabManager.getActiveTab().puffinPage;
        long id = download(file(), () -> page.onDownloadStartNativeCallback("task-1", server.url("/doc.pdf").toString(), "a=1",
                "application/pdf", "http://example.com/", "doc.pdf", body.length, "127.0.0.1", 0));
        DownloadEntry2 record = DownloadDatabase.getInstance(false).queryById(id);
        assertEquals(DownloadState.COMPLETE, record.state);
        assertEquals("doc.pdf", record.filename);
        // record.path is a URI from the fake provider, so mediaStore.file maps it to the bytes
        // that were written.
        assertArrayEquals(body, Files.readAllBytes(mediaStore.file(Uri.parse(record.path)).toPath()));
        // The cookie argument a=1 is sent as the download request's Cookie header.
        assertEquals("a=1", server.takeRequest().getHeader("Cookie"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Download complete", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        // The foreground progress notification uses 100 as its maximum.
        assertEquals(100, shadowOf(service).getLastForegroundNotification().extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void dataUrlWithACharsetIsSavedDecoded() throws Exception {
        String url = "data:application/pdf;charset=utf-8;base64," + android.util.Base64.encodeToString(body, android.util.Base64.NO_WRAP);
        // file() is queued only because download() always enqueues a response; the saved bytes
        // must equal body as decoded from the base64 payload.
        long id = download(file(), () -> manager.showDownloadPrompt(activity, page(false), "task-1", url, "", "application/pdf",
                "http://example.com/", "doc.pdf", body.length, "127.0.0.1", 0));
        DownloadEntry2 record = DownloadDatabase.getInstance(false).queryById(id);
        assertArrayEquals(body, Files.readAllBytes(mediaStore.file(Uri.parse(record.path)).toPath()));
    }

    @Test
    public void recordsAreListedDeletedAndOpened() throws Exception {
        long done = download(false, file());
        // A 500 answer produces a record that the list shows as error.
        long failed = download(false, new MockResponse().setResponseCode(500));
        // Checks membership instead of comparing the whole list.
        assertTrue(listed(false).containsAll(java.util.Arrays.asList(done + " complete", failed + " error")));
        for (ChestnutDownloadRecord record : startpage.getDownloadRecords(false)) {
            // For the finished download, the listed filePath equals its stored path.
            if (record.id == done) assertEquals(DownloadDatabase.getInstance(false).queryById(done).path, record.filePath);
        }

        // The id is narrowed to int for the manager's calls; cancelling the failed record removes
        // its row.
        manager.cancelDownload((int) failed);
        assertNull(DownloadDatabase.getInstance(false).queryById(failed));

        // Opening must start ACTION_VIEW on the stored URI with the PDF type.
        manager.openDownload(activity, (int) done);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(DownloadDatabase.getInstance(false).queryById(done).path), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void incognitoDownloadsStayInTheSessionsMemory() throws Exception {
        long id = download(true, file());
        // An incognito download gets a temporary id, is listed first among incognito records, and
        // is found neither in the stored database nor in a new incognito instance, so it lives
        // only in this session's memory.
        assertTrue(DownloadDatabase.isTemporaryId(id));
        assertEquals(java.util.Collections.singletonList(id + " complete"), listed(true).subList(0, 1));
        assertNull(DownloadDatabase.getInstance(false).queryById(id));
        assertNull(new DownloadDatabase(app, true).queryById(id));
    }
}
