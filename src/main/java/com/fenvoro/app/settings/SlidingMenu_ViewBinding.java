package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class SlidingMenu_ViewBinding implements Unbinder {
    /**
     * Bindings for this layout search the menu view itself.
     */
    public SlidingMenu_ViewBinding(SlidingMenu target) {
        this(target, target);
    }

    public SlidingMenu_ViewBinding(SlidingMenu target, View source) {
        // The circle must be a SmallDataSavingsCircleView and the grid a MenuRecyclerView; other
        // ids only need to exist.
        target.mCircleView = ViewFinder.requireViewAs(source, R.id.circleView, "field 'mCircleView'", SmallDataSavingsCircleView.class);
        target.mTopBar = ViewFinder.requireView(source, R.id.menu_top_bar, "field 'mTopBar'");
        target.mDivider2 = ViewFinder.requireView(source, R.id.menu_divider_2, "field 'mDivider2'");
        target.mMenuGrid = ViewFinder.requireViewAs(source, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
        target.mStartPageBtn = ViewFinder.requireView(source, R.id.startPageBtn, "field 'mStartPageBtn'");
        target.mBookmarkBtn = ViewFinder.requireView(source, R.id.bookmarkBtn, "field 'mBookmarkBtn'");
        target.mHistoryBtn = ViewFinder.requireView(source, R.id.historyBtn, "field 'mHistoryBtn'");
        target.mDownloadBtn = ViewFinder.requireView(source, R.id.downloadBtn, "field 'mDownloadBtn'");
        target.mSettingsBtn = ViewFinder.requireView(source, R.id.settingsBtn, "field 'mSettingsBtn'");
        // Every id is required, including those hidden in incognito builds, so the layout must
        // always contain them.
        target.mDataSavingLayout = ViewFinder.requireView(source, R.id.dataSavingLayout, "field 'mDataSavingLayout'");
    }

}
