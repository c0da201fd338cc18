/*
 * Robolectric tests that drive the bookmark editor and its folder picker through their views, then
 * read the bookmark tree back from the ChestnutClient instance to check what a save wrote. A page
 * is opened with a VIEW intent, and events posted on the activity's event bus open the editor. The
 * fragments finish their database work asynchronously, so each step waits by polling a condition
 * while advancing the main looper.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.lemonade.BrowserClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AddBookmarkEvent;
import unnamed.EditBookmarkEvent;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;

/** The bookmark editor and its folder picker, opened from a page of the multi-tab screen. */
@RunWith(RobolectricTestRunner.class)
public class EditBookmarkFragmentTest {
    /**
     * Both fields are set by open, which each test calls first.
     */
    private NormalActivity activity;
    private ChestnutClient client;

    @After
    public void forgetClient() {
        // The client and its notifications are process-wide; each test starts the app afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    /** The screen started, then a VIEW intent opens the page; the engine stand-in loads it. */
    private void open(String url) {
        // setup takes the activity through create, start and resume, so the intent below reaches
        // an already running screen as a new intent.
        ActivityController<NormalActivity> screen = Robolectric.buildActivity(NormalActivity.class).setup();
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        activity = screen.get();
        // Read only after the screen has started; the tests use it to add and list bookmarks
        // directly.
        client = ChestnutClient.sInstance;
        idle();
    }

    private static void idle() {
        // Runs every main-looper task that falls due within two seconds of simulated time, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T> T shown(Class<T> type) {
        // Each fragment is looked up by a tag equal to its simple class name; null means that
        // fragment is not shown.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The editor's and picker's database work runs in the background, then on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 50 times, 50 ms apart, so it gives up after about 2.5 s without failing;
        // the assertion that follows reports a timeout.
        for (int tries = 0; tries < 50 && !done.getAsBoolean(); tries++) {
            Thread.sleep(50);
            idle();
        }
    }

    private void saveAndWait(EditBookmarkFragment editor) throws InterruptedException {
        // The toolbar's right button saves, and the editor removing itself marks the save as done.
        editor.mToolbar.mRightBtn.performClick();
        await(() -> shown(EditBookmarkFragment.class) == null);
    }

    /** The picker's rows as the user sees them: the "new folder" row, then the folders shown. */
    private List<String> rows(EditBookmarkFolderFragment picker) {
        RecyclerView list = picker.mRecyclerView;
        // Measure and layout make the list bind its rows, since no window draws it; 480 by 800
        // leaves room for every row of these short lists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must be a TextView, or the cast throws ClassCastException.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private void tap(EditBookmarkFolderFragment picker, String row) throws InterruptedException {
        // Waits until the row exists, then clicks every row with that text, so duplicate names
        // would all be clicked.
        await(() -> rows(picker).contains(row));
        for (int i = 0; i < picker.mRecyclerView.getChildCount(); i++) {
            TextView view = (TextView) picker.mRecyclerView.getChildAt(i);
            if (view.getText().toString().equals(row)) {
                view.performClick();
            }
        }
        idle();
    }

    private List<String> titles(int folderId) {
        List<String> titles = new ArrayList<>();
        // Folder 0 holds the top-level entries, the folder the editor names Bookmarks.
        for (BookmarkNode node : client.getBookmarksNativeCallback(folderId)) {
            titles.add(node.title + (node.isFolder ? "/" : "=" + node.url));
        }
        return titles;
    }

    @Test
    public void addBookmarkOpensThePageInTheEditorAndSavesItInTheFolderChosen() throws Exception {
        open("http://example.com/news");
        // The id returned is the folder that titles(work) lists at the end.
        int work = client.addBookmarkFolderNativeCallback(0, "Work");
        // The editor opens prefilled from the active page: its host as the title and its full
        // address as the URL.
        ObjectBinder.get(activity).eventBus.post(new AddBookmarkEvent());
        idle();
        EditBookmarkFragment editor = shown(EditBookmarkFragment.class);
        assertEquals("example.com", editor.mTitleText.getText().toString());
        assertEquals("http://example.com/news", editor.mUrlText.getText().toString());

        // An empty title or URL is not saved: that field takes the focus.
        editor.mTitleText.setText("");
        editor.mToolbar.mRightBtn.performClick();
        assertTrue(editor.mTitleText.isFocused());
        editor.mTitleText.setText("News");
        editor.mUrlText.setText("");
        editor.mToolbar.mRightBtn.performClick();
        assertTrue(editor.mUrlText.isFocused());
        // Neither refused save wrote anything: the top level still holds only Work.
        assertEquals(List.of("Work/"), titles(0));
        editor.mUrlText.setText("http://example.com/news");

        // Opens the picker; idling lets its fragment transaction commit.
        editor.mFolderView.performClick();
        idle();
        EditBookmarkFolderFragment picker = shown(EditBookmarkFolderFragment.class);
        tap(picker, "Work");
        // Confirming hands the tapped folder back to the editor, whose label updates
        // asynchronously.
        picker.mToolbar.mRightBtn.performClick();
        await(() -> editor.mFolderTextView.getText().toString().equals("Work"));
        assertEquals("Work", editor.mFolderTextView.getText().toString());
        saveAndWait(editor);
        // Saved in Work rather than at the top level, with the edited title.
        assertEquals(List.of("News=http://example.com/news"), titles(work));
    }

    @Test
    public void editBookmarkChangesItAndThePickerOpensGoesBackAndMakesFolders() throws Exception {
        open("http://example.com/mail");
        int work = client.addBookmarkFolderNativeCallback(0, "Work");
        client.addBookmarkFolderNativeCallback(work, "Inbox");
        // A bookmark for the open page already sits in Work beside the Inbox subfolder, so
        // EditBookmarkEvent opens it for editing.
        client.addBookmarkNativeCallback(work, "http://example.com/mail", "Mail");
        ObjectBinder.get(activity).eventBus.post(new EditBookmarkEvent());
        idle();
        EditBookmarkFragment editor = shown(EditBookmarkFragment.class);
        // The editor looks up its folder's name in the background.
        await(() -> editor.mFolderTextView.getText().toString().equals("Work"));
        assertEquals("Mail", editor.mTitleText.getText().toString());
        assertEquals("Work", editor.mFolderTextView.getText().toString());

        editor.mFolderView.performClick();
        idle();
        // The picker starts in the bookmark's folder; back goes up, a tap opens a subfolder.
        EditBookmarkFolderFragment picker = shown(EditBookmarkFolderFragment.class);
        // The picker starts inside Work: the new-folder row, then Inbox; the bookmark is not
        // listed, only folders.
        await(() -> rows(picker).size() == 2);
        assertEquals(List.of("New folder", "Inbox"), rows(picker));
        picker.mToolbar.mBackBtn.performClick();
        // Back from Work lists the top level's folders.
        assertEquals(List.of("New folder", "Work"), rows(picker));
        tap(picker, "Work");
        assertEquals(List.of("New folder", "Inbox"), rows(picker));
        picker.mToolbar.mBackBtn.performClick();
        // Goes back to the top level first, so the new folder is made there.
        tap(picker, "New folder");
        // The new-folder row asks for the name in a dialog whose view is an EditText.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Archive");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows(picker).size() == 3);
        // The new folder comes after Work.
        assertEquals(List.of("New folder", "Work", "Archive"), rows(picker));
        // Confirming at the top level makes it the editor's folder, labelled Bookmarks.
        picker.mToolbar.mRightBtn.performClick();
        idle();
        assertEquals("Bookmarks", editor.mFolderTextView.getText().toString());

        editor.mTitleText.setText("Mail box");
        saveAndWait(editor);
        // The bookmark moved to the top level under its new title and is listed first; Work keeps
        // only Inbox.
        assertEquals(List.of("Mail box=http://example.com/mail", "Work/", "Archive/"), titles(0));
        assertEquals(List.of("Inbox/"), titles(work));
    }
}
