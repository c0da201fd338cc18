package com.fenvoro.tab;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import android.content.ComponentName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    // Closing the active tab activates the most recently used other tab, closing one before it
    // keeps it active, and closing the last tab leaves a blank tab again.
    @Test
    public void closingTabsKeepsOneActive() {
        // Set only if an earlier test left no client; the activity needs one.
        LemonUtilities.sApplicationContext = RuntimeEnvironment.getApplication();
        if (BrowserClient.sInstance == null) {
            BrowserClient.sInstance = new BrowserClient(RuntimeEnvironment.getApplication(), null, "", false);
        }
        // The download service is not running, and binding with flags 0 does not create it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class));
        TabManager tabs = Robolectric.buildActivity(IncognitoActivity.class).setup().get().tabManager;
        Tab first = tabs.getTab(0);
        Tab second = tabs.createBlankTab();
        Tab third = tabs.createBlankTab();
        // Recency by timestamp: first (3) over third (2) over second (1).
        first.timestamp = 3;
        second.timestamp = 1;
        third.timestamp = 2;

        // Closes the active third tab; first, the more recent of the two left, becomes active.
        tabs.closeTab(2);
        assertSame(first, tabs.getActiveTab());

        tabs.setActiveTab(1);
        // Closing a tab before the active one keeps second active, its position moving from 1 to
        // 0.
        tabs.closeTab(0);
        assertSame(second, tabs.getActiveTab());
        assertEquals(0, tabs.activePosition);

        tabs.closeTab(0);
        // The replacing blank tab is added by posted work, so the looper must run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, tabs.getTabCount());
        assertEquals(0, tabs.activePosition);
    }
}
