package com.fenvoro.app.alltabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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
        activity.getTabManager().openUrlInNewTab("http://example.test/");
        idle();
        AppConfig.settings.setAllTabsScale(mode);
        ObjectBinder.get(activity).eventBus.post(new ShowTabSwitcherEvent());
        idle();
        return activity;
    }

    private static AllTabsView switcher(NormalActivity activity) {
        TabSwitcherFragment fragment = (TabSwitcherFragment) activity.getSupportFragmentManager().findFragmentByTag("TabSwitcherFragment");
        return fragment == null ? null : fragment.allTabsView;
    }

    @Test
    public void theSwitcherShowsEachTabAndATapSwitchesToIt() {
        NormalActivity activity = openSwitcher(AllTabsSeekBar.ScaleMode.TWO);
        TabManager tabs = activity.getTabManager();
        RecyclerView grid = switcher(activity).mGridRecyclerView;
        assertEquals(2, grid.getChildCount());
        TabGalleryViewHolder active = (TabGalleryViewHolder) grid.getChildViewHolder(grid.getChildAt(1));
        assertEquals(tabs.getTab(1).getTitle(), active.text.getText().toString());
        // The active tab was shot when the switcher opened; its card shows that shot.
        Tab tab = tabs.getTab(1);
        assertSame(tab.getThumbnail(), ((BitmapDrawable) active.imageView.getDrawable()).getBitmap());
        assertNotSame(Tab.defaultThumbnail, tab.getThumbnail());

        grid.getChildAt(0).performClick();
        idle();
        assertEquals(0, tabs.activePosition);
        assertNull(switcher(activity));
    }
}
