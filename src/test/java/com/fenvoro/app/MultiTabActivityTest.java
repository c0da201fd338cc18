package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.NotificationHelper2;
import unnamed.StartpageClient;

/** The multi-tab browser screens (NormalActivity and the incognito ones), started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MultiTabActivityTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static <T extends MultiTabActivity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        idle();
        return controller;
    }

    private static void view(ActivityController<? extends MultiTabActivity> controller, String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String text(MultiTabActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesInTabsWithTheToolbarShowingHostWordsCountAndProgress() {
        ActivityController<NormalActivity> controller = start(NormalActivity.class);
        NormalActivity activity = controller.get();
        TabManager tabs = activity.getTabManager();
        assertEquals(1, tabs.getTabCount());
        assertTrue(StartpageClient.isStartpageUrl(tabs.getActiveTab().getUrl()));
        assertEquals(activity.getString(R.string.default_url), text(activity, R.id.webTitleTextView));

        view(controller, "http://example.com/news");
        Tab tab = tabs.getActiveTab();
        assertEquals("http://example.com/news", tab.getUrl());
        assertEquals("example.com", text(activity, R.id.webTitleTextView));
        assertEquals(String.valueOf(tabs.getTabCount()), text(activity, R.id.tabCountTextView));

        view(controller, "puffin birds");
        assertEquals("puffin birds", text(activity, R.id.webTitleTextView));

        // The engine reports progress: the bar shows it until the load ends.
        PuffinPage page = tabs.getActivePage();
        View bar = activity.findViewById(R.id.progressBar);
        page.onLoadProgressNativeCallback("{}", 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.refreshBtn).performClick();
        idle();
        assertFalse(bar.isShown());
    }
}
