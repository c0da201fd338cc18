/*
 * Robolectric tests reach the shortcut form by two routes: starting AddShortcutActivity with a
 * "name" extra, or posting an AddShortcutEvent on a NormalActivity's event bus once a page has
 * loaded. shownForm waits until the form's icon is visible. Each test then presses the toolbar's
 * right button and reads the result from ShortcutManager's pinned shortcuts. A separate test feeds
 * a shortcut-style intent to LemonActivity and builds the IncognitoActivity it starts, to check
 * that the URL opens. forgetClient clears the process-wide BrowserClient and NotificationHelper2
 * singletons after each test, so the next test builds them again.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AddShortcutEvent;
import unnamed.BitmapEncoder;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;

/** The add-to-home-screen form (AddShortcutFragment, over a browser screen or in AddShortcutActivity) and its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class AddShortcutActivityTest {
    @After
    public void forgetClient() {
        // Without this reset, the next test in the same process would reuse a client bound to an
        // activity that has been torn down.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    /** The form once its icon has been made off the main thread. */
    static AddShortcutFragment shownForm(FragmentActivity activity) throws InterruptedException {
        // Idling first runs the pending fragment transaction, so the tag lookup below finds the
        // form instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        AddShortcutFragment form = (AddShortcutFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AddShortcutFragment.class.getSimpleName());
        // The icon is built on another thread and its result is posted back, so this polls up to
        // 200 times at 10 ms each (about 2 seconds). Each idle runs the posted update.
        for (int i = 0; i < 200 && form.mIcon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the icon never appears, the test fails here on visibility rather than later on a
        // half-built form.
        assertEquals(View.VISIBLE, form.mIcon.getVisibility());
        return form;
    }

    /**
     * The shadowed ShortcutManager records every requested pin, so the list grows by one for each
     * successful submit.
     */
    static List<ShortcutInfo> pinned(Activity activity) {
        return activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private static AddShortcutActivity start() {
        // The name extra prefills the title. No URL is given, so the URL field starts empty and
        // must be typed.
        Intent intent = new Intent().putExtra("name", "Notes");
        return Robolectric.buildActivity(AddShortcutActivity.class, intent).setup().get();
    }

    @Test
    public void aNamedWebAppIsPinnedOnceItsUrlIsTypedAndTheFormCloses() throws Exception {
        AddShortcutActivity activity = start();
        AddShortcutFragment form = shownForm(activity);
        // Started on its own, the form uses the web-app title. From a page it uses add_shortcut
        // instead, as the last test shows.
        assertEquals(activity.getString(R.string.add_web_app), form.mToolbar.mToolbarTitle.getText().toString());
        assertEquals("Notes", form.mTitleText.getText().toString());
        assertEquals("", form.mUrlText.getText().toString());

        // An empty title or URL is refused: the field gets the focus and nothing is pinned.
        form.mTitleText.setText("");
        // The title is checked first, so with both fields empty only the title takes the focus.
        form.mToolbar.mRightBtn.performClick();
        assertTrue(form.mTitleText.hasFocus());
        form.mTitleText.setText("Notes");
        // With the title back, the next refusal moves to the empty URL field, and the pinned list
        // stays empty.
        form.mToolbar.mRightBtn.performClick();
        assertTrue(form.mUrlText.hasFocus());
        assertTrue(pinned(activity).isEmpty());

        form.mUrlText.setText("http://example.com/notes");
        form.mToolbar.mRightBtn.performClick();
        // Pinning and finishing run through posted work, so the looper is idled before the pinned
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shortcut = pinned(activity).get(0).getIntent();
        assertEquals(LemonActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(Uri.parse("http://example.com/notes"), shortcut.getData());
        assertEquals("Notes", pinned(activity).get(0).getShortLabel());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedImageIsTheShortcutsIcon() throws Exception {
        AddShortcutActivity activity = start();
        AddShortcutFragment form = shownForm(activity);
        Bitmap madeIcon = form.iconBitmap;

        // The custom icon button starts an ACTION_OPEN_DOCUMENT picker for a result; the test
        // answers it as the picker.
        form.mCustomIconButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300 by 200 PNG is written to the cache, so the returned file URI can be
            // decoded.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The expected side is 48 dp in pixels, rounded up. At density 1.0 that is 48; at 1.5 it
        // is 72. The 300 by 200 image must come out square at that size.
        int side = (int) Math.ceil(48 * activity.getResources().getDisplayMetrics().density);
        assertNotSame(madeIcon, form.iconBitmap);
        assertEquals(side, form.iconBitmap.getWidth());
        assertEquals(side, form.iconBitmap.getHeight());
        // The shown drawable must have moved off the first made icon as well, not only the field.
        assertFalse(((BitmapDrawable) form.mIcon.getDrawable()).getBitmap() == madeIcon);

        // With a cropper installed the picked image is cropped first; one that returns no data
        // has written the file that it was given.
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.Crop");
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cropper, crops);
        Bitmap pickedIcon = form.iconBitmap;
        form.mCustomIconButton.performClick();
        // This second pick is answered the same way, but now the form starts a crop instead of
        // using the image directly.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The form names the crop's output file in EXTRA_OUTPUT. The test writes an 80 by 80 PNG
        // there, acting as the cropper.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null result data means the form must read back the file it handed to the cropper.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertNotSame(pickedIcon, form.iconBitmap);
        // Once it has read the cropped image, the form deletes the temporary file.
        assertFalse(cropped.exists());

        form.mUrlText.setText("http://example.com/");
        form.mToolbar.mRightBtn.performClick();
        // The icon travels in the shortcut intent as the "icon" string extra. Comparing it with
        // BitmapEncoder.encode of the current iconBitmap ties the pinned icon to the cropped one.
        assertEquals(BitmapEncoder.encode(form.iconBitmap), pinned(activity).get(0).getIntent().getStringExtra("icon"));
    }

    @Test
    public void aShortcutsIntentOpensItsUrlInTheBrowser() {
        // This is the intent a pinned shortcut carries: a VIEW of the page aimed at LemonActivity,
        // plus the name extra.
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/notes"))
                .setClass(RuntimeEnvironment.getApplication(), LemonActivity.class).putExtra("name", "Notes");
        LemonActivity lemon = Robolectric.buildActivity(LemonActivity.class, shortcut).setup().get();
        // LemonActivity only forwards. The activity it starts is rebuilt here as an
        // IncognitoActivity from that started intent.
        IncognitoActivity browser = Robolectric.buildActivity(IncognitoActivity.class,
                shadowOf(lemon).getNextStartedActivity()).setup().get();
        // Six simulated seconds let the tab's load run before its URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("http://example.com/notes", browser.tabManager.getActiveTab().getUrl());
    }

    @Test
    public void fromAPageTheFormShowsItsTitleUrlAndIconAndPinsItsShortcut() throws Exception {
        ActivityController<NormalActivity> controller = Robolectric.buildActivity(NormalActivity.class).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/docs/page")));
        // newIntent delivers the page as a VIEW intent, and the idle lets the tab load it before
        // the event is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        NormalActivity activity = controller.get();
        Tab page = activity.tabManager.getActiveTab();

        // The menu's "add to home screen" posts this event; the page's manifest fills the form.
        ObjectBinder.get(activity).eventBus.post(new AddShortcutEvent(AddShortcutEvent.ShortcutType.ADD_TO_HOME_SCREEN));
        AddShortcutFragment form = shownForm(activity);
        assertEquals(activity.getString(R.string.add_shortcut), form.mToolbar.mToolbarTitle.getText().toString());
        assertEquals(page.getTitle(), form.mTitleText.getText().toString());
        assertEquals("http://example.com/docs/page", form.mUrlText.getText().toString());
        // The shown drawable holds the very bitmap kept in iconBitmap, not a copy.
        assertSame(form.iconBitmap, ((BitmapDrawable) form.mIcon.getDrawable()).getBitmap());

        form.mToolbar.mRightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shortcut = pinned(activity).get(0).getIntent();
        assertEquals(LemonActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(Uri.parse("http://example.com/docs/page"), shortcut.getData());
        // scopeUri is the page URL cut after its last slash: path /docs/page gives a scope ending
        // in /docs/.
        assertEquals("http://example.com/docs/", shortcut.getStringExtra("scopeUri"));
        // After pinning, the form pops itself, so no back stack entry is left over the browser
        // screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // A form left before the page's manifest arrives is not filled.
        ObjectBinder.get(activity).eventBus.post(new AddShortcutEvent(AddShortcutEvent.ShortcutType.ADD_TO_HOME_SCREEN));
        // The form is added before it is popped, so the pop actually removes it.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The idle lets the late manifest answer arrive after the form is gone. The pin count
        // stays at the earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pinned(activity).size());
    }
}
