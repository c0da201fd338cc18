/*
 * Tests what a page in NormalActivity asks the user, from an engine callback on the active
 * PuffinPage to the answer recorded by the shadow page. Each test calls a native callback and acts
 * on the resulting dialog, menu, started intent or view. It then reads the recorded answer with
 * engine.getAnswer. Setup makes the download service unbindable, starts the screen with a view
 * intent for the start page, and idles six seconds. click presses a button on the latest alert and
 * then idles. After each test the client and notification singletons are cleared.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.SeekBar;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import engine.ShadowBrowserClient;
import engine.ShadowPuffinPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** What a page asks the user, from the engine's callback on an open page to the answer it gets. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogFactoryTest {
    private NormalActivity activity;
    private PuffinPage page;
    private ShadowPuffinPage engine;

    @Before
    public void openAPageInTheBrowserScreen() {
        // Makes bindService fail for the download service, so the screen runs without it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/start"))
                .setClass(RuntimeEnvironment.getApplication(), NormalActivity.class);
        // The view intent is given when the activity is built and again through newIntent after
        // setup.
        activity = Robolectric.buildActivity(NormalActivity.class, view).setup().newIntent(view).get();
        idle();
        page = activity.tabManager.getActivePage();
        engine = Shadow.extract(page);
    }

    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(int button) {
        latest().getButton(button).performClick();
        idle();
    }

    @Test
    public void javaScriptDialogsAnswerOkCancelTheTypedTextOrLeave() {
        page.showJavaScriptDialogNativeCallback(0, "http://example.com/start", "Hello", null, false);
        assertEquals("Hello", shadowOf(latest()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // The answer holds the url, whether the user accepted, and the typed text, which is empty
        // when there is no prompt field.
        assertArrayEquals(new Object[] {"http://example.com/start", true, ""}, engine.getAnswer());

        page.showJavaScriptDialogNativeCallback(1, "http://example.com/start", "Sure?", null, false);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new Object[] {"http://example.com/start", false, ""}, engine.getAnswer());

        page.showJavaScriptDialogNativeCallback(2, "http://example.com/start", "Your name?", "ann", false);
        // The prompt field starts with the default text, and the positive button returns whatever
        // the field holds at that moment, here bob.
        EditText input = latest().findViewById(R.id.js_prompt_input);
        assertEquals("ann", input.getText().toString());
        input.setText("bob");
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Object[] {"http://example.com/start", true, "bob"}, engine.getAnswer());

        page.showJavaScriptDialogNativeCallback(3, "http://example.com/start", "Unsaved changes", null, false);
        // This dialog's positive button reads Leave, and cancelling it records false with empty
        // text.
        assertEquals(activity.getString(R.string.leave), latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        latest().cancel();
        idle();
        assertArrayEquals(new Object[] {"http://example.com/start", false, ""}, engine.getAnswer());
    }

    @Test
    public void aDialogWaitsWhileTheScreenShowsItsOwnAndIsAskedForAgainAfter() {
        // While the screen shows its own dialog, the callback returns false and shows nothing.
        // onDismiss then asks the engine for the dialogs it held back.
        activity.onShow(null);
        assertFalse(page.showJavaScriptDialogNativeCallback(0, "http://example.com/start", "Later", null, false));
        assertNull(ShadowAlertDialog.getLatestDialog());
        activity.onDismiss(null);
        assertTrue(engine.wasAskedForPendingDialogs());
    }

    @Test
    public void contextMenuOpensALinkInANewTabCopiesItAndSavesOrSharesAnImage() throws Exception {
        // A link with no image gives the six link items. Item 1 opens the link in a new tab
        // appended at the end of the list, at index tabs.
        page.showContextMenuNativeCallback("http://example.com/next", null, 0, 1, 1, 5, 5);
        assertEquals(Arrays.asList("Open", "Open in new tab", "Open in background tab", "Copy link", "Save link", "Select text"),
                Arrays.asList(shadowOf(latest()).getItems()).stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
        int tabs = activity.tabManager.getTabCount();
        shadowOf(latest()).clickOnItem(1);
        idle();
        assertEquals(tabs + 1, activity.tabManager.getTabCount());
        assertEquals("http://example.com/next", activity.tabManager.tabs.get(tabs).getUrl());

        page.showContextMenuNativeCallback("http://example.com/next", null, 0, 1, 1, 5, 5);
        // Item 3 copies the link to the clipboard, and the clip can be read without idling.
        shadowOf(latest()).clickOnItem(3);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/next", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An image url with no link gives the image items instead. Item 0 opens a save dialog
        // titled with the file name.
        page.showContextMenuNativeCallback(null, "http://example.com/cat.png", 9, 1, 1, 5, 5);
        shadowOf(latest()).clickOnItem(0);
        assertEquals("cat.png", shadowOf(latest()).getTitle().toString());
        // A mounted primary volume and the MediaStore provider registered from DownloadManagerTest
        // give the save a place to write. Item 0 of the save dialog then starts it.
        shadowOf(activity.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                activity.getFilesDir(), "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        DownloadManagerTest.MediaStoreFiles mediaStore = Robolectric.setupContentProvider(DownloadManagerTest.MediaStoreFiles.class, MediaStore.AUTHORITY);
        shadowOf(latest()).clickOnItem(0);
        // The save completes outside the looper's clock, so the loop polls up to 100 times,
        // sleeping 50 milliseconds and idling each time, until the download-complete toast
        // appears.
        for (int i = 0; i < 100 && !activity.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        // The file recorded by the provider decodes as an image one pixel wide.
        assertEquals(1, BitmapFactory.decodeFile(mediaStore.files.get(0).getPath()).getWidth());

        page.showContextMenuNativeCallback(null, "http://example.com/cat.png", 9, 1, 1, 5, 5);
        shadowOf(latest()).clickOnItem(1);
        Intent share = null;
        // The share intent also arrives late, so this loop only runs tasks that are due instead of
        // advancing the clock, then checks the started activities.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("cat.png"));
    }

    @Test
    public void permissionPromptAsksForTheRuntimePermissionAndAnswersAllowOrBlock() {
        page.requestPermissionNativeCallback("http://example.com", "camera", null, 4, new int[] {9});
        // The prompt names the origin and the feature. Allowing it asks Android for CAMERA, and
        // the answer comes only after the runtime result.
        assertEquals("http://example.com wants to use your camera.", shadowOf(latest()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {0});
        // The answer pairs the 4 passed in with 0 after allow, and blocking below gives 1.
        assertArrayEquals(new Object[] {4, 0}, engine.getAnswer());
        // An allowed permission is remembered by the client for that origin, and a blocked one is
        // not.
        assertTrue(page.browserClient.hasRequestedSitePermission("camera", "http://example.com"));

        page.requestPermissionNativeCallback("http://example.com", "microphone", null, 5, new int[] {8});
        click(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new Object[] {5, 1}, engine.getAnswer());
        assertFalse(page.browserClient.hasRequestedSitePermission("microphone", "http://example.com"));

        // An allowed location: the engine turns the location updates on, and they reach it.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.requestPermissionNativeCallback("http://example.com", "geolocation", null, 6, new int[] {3});
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Object[] {6, 0}, engine.getAnswer());
        // The client's location provider is switched on as the engine would do it. A simulated GPS
        // fix then reaches the shadow client after an idle.
        page.browserClient.enableLocationProviderNativeCallback(true, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setLongitude(9.25);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        assertArrayEquals(new double[] {48.5, 9.25}, ((ShadowBrowserClient) Shadow.extract(page.browserClient)).getLocation(), 0);
    }

    @Test
    public void colorPickerAnswersAPresetOrTheHueSaturationAndValueSet() {
        page.showColorChooserNativeCallback(Color.BLACK);
        ColorPickerSimple presets = latest().findViewById(R.id.color_picker_simple);
        // The first preset in the simple picker answers red whatever the starting color was.
        presets.getAdapter().getView(0, null, presets).performClick();
        idle();
        assertArrayEquals(new Object[] {Color.RED}, engine.getAnswer());

        page.showColorChooserNativeCallback(Color.BLACK);
        latest().findViewById(R.id.more_colors_button).performClick();
        ColorPickerAdvanced sliders = latest().findViewById(R.id.color_picker_advanced);
        // Hue 240 with saturation and value at 100 is pure blue, and the positive button answers
        // it.
        slide(sliders, sliders.hueBar.seekBar, 240);
        slide(sliders, sliders.saturationBar.seekBar, 100);
        slide(sliders, sliders.valueBar.seekBar, 100);
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Object[] {Color.BLUE}, engine.getAnswer());
    }

    /**
     * Sets a bar and then calls the picker's onProgressChanged directly with fromUser true, as a
     * user drag would, so the picker's color follows the bar.
     */
    private static void slide(ColorPickerAdvanced sliders, SeekBar bar, int to) {
        bar.setProgress(to);
        sliders.onProgressChanged(bar, to, true);
    }

    @Test
    public void fileChooserHandsTheChosenFileToThePageAndCancelNone() {
        Uri file = Uri.parse("content://files.example/notes.txt");
        // The content resolver serves hi for the file uri, so the page can receive its bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("hi".getBytes()));
        page.showFileChooserNativeCallback("text/plain", false);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        Object[] answer = engine.getAnswer();
        // The answer is a pair of arrays, file names and file contents, with one entry for each
        // chosen file.
        assertArrayEquals(new String[] {"notes.txt"}, (String[]) answer[0]);
        assertArrayEquals("hi".getBytes(), ((byte[][]) answer[1])[0]);

        page.showFileChooserNativeCallback("", false);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick answers null for both arrays.
        assertArrayEquals(new Object[] {null, null}, engine.getAnswer());
    }

    @Test
    public void crashedPageShowsTheCrashViewAndContinueReloadsItKeepingTheReportChoice() {
        page.onPageCrashedNativeCallback(1);
        // The crash view is added as the last child of the page's container, which is where the
        // test looks for it.
        CrashReportPreference crash = (CrashReportPreference) page.getContainerView().getChildAt(page.getContainerView().getChildCount() - 1);
        assertEquals(activity.getString(R.string.page_crash_msg_browser_crashed), crash.mMsg.getText().toString());
        // Clicking the checkbox changes the report choice, and Continue stores it, so the
        // preference reads false at the end.
        crash.reportIssueCheckBox.performClick();
        boolean[] reloaded = {false};
        // The observer only flags a navigation history change, which the reload done by Continue
        // produces.
        page.addPageObserver(new PuffinPage.PageObserver() {
            public void onNavigationHistoryChanged(PuffinPage p, com.fenvoro.lemonade.NavigationHistoryInfo info) {
                reloaded[0] = true;
            }

            public void onLoadStateChanged(PuffinPage p, String url, boolean loading) {
            }
        });
        crash.continueButton.performClick();
        idle();
        assertTrue(reloaded[0]);
        // Continue also removes the crash view from the container.
        assertNull(crash.getParent());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PAGE_CRASH_REPORT_ISSUE", true));
    }
}
