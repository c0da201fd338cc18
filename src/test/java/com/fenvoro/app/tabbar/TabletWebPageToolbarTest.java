package com.fenvoro.app.tabbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.NotificationHelper2;

/** On a tablet the multi-tab screen's toolbar holds the tab strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp")
public class TabletWebPageToolbarTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void theStripFollowsTheTabsAndActsOnThem() {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
        idle();
        TabManager tabs = activity.getTabManager();
        TabletWebPageToolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView strip = toolbar.mToolbarRecyclerView;
        assertEquals(1, strip.getChildCount());

        toolbar.mAddTabBtn.performClick();
        idle();
        assertEquals(2, strip.getChildCount());
        assertEquals(1, tabs.activePosition);

        // The new tab goes to two pages; back and next move in its history.
        tabs.loadUrlInActiveTab("http://a.test/", false);
        idle();
        tabs.loadUrlInActiveTab("http://b.test/", false);
        idle();
        assertEquals("b.test", ((TextView) strip.getChildAt(1).findViewById(R.id.tabBarTitleView)).getText().toString());
        toolbar.mBackBtn.performClick();
        idle();
        assertEquals("http://a.test/", tabs.getActiveTab().getUrl());
        toolbar.mNextBtn.performClick();
        idle();
        assertEquals("http://b.test/", tabs.getActiveTab().getUrl());

        strip.getChildAt(0).performClick();
        idle();
        assertEquals(0, tabs.activePosition);

        strip.getChildAt(1).findViewById(R.id.closeBtn).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals(1, strip.getChildCount());
    }
}
