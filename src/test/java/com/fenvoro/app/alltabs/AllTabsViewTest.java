/*
 * Checks the normal screen's tab switcher. Each test opens the screen, adds a second, active tab
 * on a web page, sets the switcher scale in AppConfig.settings, and posts ShowTabSwitcherEvent on
 * the screen's event bus. It then reaches the switcher view through the fragment tagged
 * TabSwitcherFragment; a null switcher means that fragment is gone. Taps, card and bar buttons,
 * and touch drags on the deck and the seek bar change the tabs or the card size. The client
 * singletons are set back to null after each test.
 */
package com.fenvoro.app.alltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.app.NormalActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.NotificationHelper2;
import unnamed.ObjectBinder;
import unnamed.ShowTabSwitcherEvent;
import unnamed.TabSwitcherFragment;

/** The multi-tab screen's tab switcher: its cards, closing and adding tabs, the card size. */
@RunWith(RobolectricTestRunner.class)
public class AllTabsViewTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** The screen with a second tab, active, on a web page, and the switcher opened at this size. */
    private static NormalActivity openSwitcher(AllTabsSeekBar.ScaleMode mode) {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
        idle();
        // The new tab becomes active at position 1, next to the starting tab at 0.
        activity.getTabManager().openUrlInNewTab("http://example.test/");
        idle();
        // The scale is set before the event is posted, so the switcher opens at that size.
        AppConfig.settings.setAllTabsScale(mode);
        ObjectBinder.get(activity).eventBus.post(new ShowTabSwitcherEvent());
        idle();
        return activity;
    }

    private static AllTabsView switcher(NormalActivity activity) {
        TabSwitcherFragment fragment = (TabSwitcherFragment) activity.getSupportFragmentManager().findFragmentByTag("TabSwitcherFragment");
        // Null when no fragment has that tag, as after the switcher closes.
        return fragment == null ? null : fragment.allTabsView;
    }

    @Test
    public void theSwitcherShowsEachTabAndATapSwitchesToIt() {
        NormalActivity activity = openSwitcher(AllTabsSeekBar.ScaleMode.TWO);
        TabManager tabs = activity.getTabManager();
        RecyclerView grid = switcher(activity).mGridRecyclerView;
        // Scale TWO lays the two tabs out as two grid cards, and the second card is the active
        // tab.
        assertEquals(2, grid.getChildCount());
        TabGalleryViewHolder active = (TabGalleryViewHolder) grid.getChildViewHolder(grid.getChildAt(1));
        assertEquals(tabs.getTab(1).getTitle(), active.text.getText().toString());
        // The active tab was shot when the switcher opened; its card shows that shot.
        Tab tab = tabs.getTab(1);
        // The card holds the very bitmap the tab keeps, and that bitmap is not the shared default
        // thumbnail.
        assertSame(tab.getThumbnail(), ((BitmapDrawable) active.imageView.getDrawable()).getBitmap());
        assertNotSame(Tab.defaultThumbnail, tab.getThumbnail());

        grid.getChildAt(0).performClick();
        idle();
        assertEquals(0, tabs.activePosition);
        assertNull(switcher(activity));
    }

    /** A finger put down on the view at (x, y), moved to (toX, y) and lifted. */
    private static void drag(View view, float x, float y, float toX) {
        // The events are 10 ms apart, all at the same y, and the first move is halfway. A drag
        // from x 100 to 400 passes through 250 first. The closing idle runs whatever the lift
        // posts.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void cardsCloseTheirTabsAndTheBarAddsOrDeletesTabs() {
        NormalActivity activity = openSwitcher(AllTabsSeekBar.ScaleMode.TWO);
        TabManager tabs = activity.getTabManager();
        AllTabsView view = switcher(activity);
        // This build's tabs are all incognito, so there is no toggle.
        assertEquals(View.GONE, view.mIncognitoTabBtn.getVisibility());
        RecyclerView grid = view.mGridRecyclerView;
        ((TabGalleryViewHolder) grid.getChildViewHolder(grid.getChildAt(0))).closeSingleTabBtn.performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals(1, grid.getChildCount());

        view.mAddTabBtn.performClick();
        idle();
        assertEquals(2, tabs.getTabCount());
        // Adding puts the new tab at the end, makes it active, and closes the switcher.
        assertEquals(1, tabs.activePosition);
        assertNull(switcher(activity));

        // On a phone at the largest size the cards are a deck; a card swiped sideways closes its tab.
        AppConfig.settings.setAllTabsScale(AllTabsSeekBar.ScaleMode.ONE);
        ObjectBinder.get(activity).eventBus.post(new ShowTabSwitcherEvent());
        idle();
        DeckView deck = switcher(activity).bigThumbnailView.mDeckView;
        View card = deck.getChildAt(0);
        Tab kept = tabs.getTab(1);
        // The finger goes down 20 px inside the card's top right corner and moves 300 px to the
        // right. The card's top is measured in the deck's scrolled content, so scrollY is taken
        // off to get a touch position on the view.
        drag(deck, card.getRight() - 20, card.getTop() + 20 - deck.getScrollY(), card.getRight() + 280);
        assertEquals(1, tabs.getTabCount());
        // The swiped card was tab 0, so the tab that was at 1 moves down to 0.
        assertSame(kept, tabs.getTab(0));

        // Delete, once confirmed, closes every tab; the screen then opens a blank one.
        switcher(activity).mDeleteTabBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button runs its listener through a Handler message, so this idle is what
        // makes the delete happen.
        idle();
        assertEquals(1, tabs.getTabCount());
        assertFalse(tabs.tabs.contains(kept));
    }

    @Test
    public void theSizeButtonsAndBarPickOneOfThreeSizesAndKeepIt() {
        NormalActivity activity = openSwitcher(AllTabsSeekBar.ScaleMode.ONE);
        AllTabsView view = switcher(activity);
        // At scale ONE the cards form the deck and the grid is hidden.
        assertEquals(View.GONE, view.mGridRecyclerView.getVisibility());

        view.mScaleDownBtnBtn.performClick();
        assertEquals(View.VISIBLE, view.mGridRecyclerView.getVisibility());
        assertEquals(2, view.gridLayoutManager.getSpanCount());

        // The bar dragged to its start is the smallest cards, three a row.
        AllTabsSeekBar bar = view.mSeekbarBtn;
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, 0);
        assertEquals(0, bar.getProgress());
        // Dragging from the bar's middle to x 0 gives progress 0 and three cards a row. One
        // scale-up step then gives progress 33 and two cards a row.
        assertEquals(3, view.gridLayoutManager.getSpanCount());

        view.mScaleUpBtnBtn.performClick();
        assertEquals(33, bar.getProgress());
        assertEquals(2, view.gridLayoutManager.getSpanCount());

        // Back closes the switcher; opened again, it keeps the size.
        activity.onBackPressed();
        idle();
        assertNull(switcher(activity));
        ObjectBinder.get(activity).eventBus.post(new ShowTabSwitcherEvent());
        idle();
        assertEquals(2, switcher(activity).gridLayoutManager.getSpanCount());
        assertEquals(33, switcher(activity).mSeekbarBtn.getProgress());
    }
}
