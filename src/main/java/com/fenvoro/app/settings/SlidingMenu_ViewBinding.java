/*
 * Stores ten views of the menu layout in the fields of SlidingMenu and nulls them on unbind.
 */
package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class SlidingMenu_ViewBinding implements Unbinder {
    private SlidingMenu target;

    public SlidingMenu_ViewBinding(SlidingMenu target) {
        // The panel itself is the search root, which matches its own bind call that passes itself
        // twice.
        this(target, target);
    }

    /**
     * Every lookup is required, so the layout must contain all ten ids, even in builds that hide
     * some of those views. One missing id makes the SlidingMenu constructor throw.
     */
    public SlidingMenu_ViewBinding(SlidingMenu target, View source) {
        this.target = target;
        // Checked as SmallDataSavingsCircleView, so the circleView id must refer to a view of that
        // type.
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'mCircleView'", SmallDataSavingsCircleView.class);
        target.mTopBar = Utils.findRequiredView(source, R.id.menu_top_bar, "field 'mTopBar'");
        target.mDivider2 = Utils.findRequiredView(source, R.id.menu_divider_2, "field 'mDivider2'");
        target.mMenuGrid = Utils.findRequiredViewAsType(source, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
        target.mStartPageBtn = Utils.findRequiredView(source, R.id.startPageBtn, "field 'mStartPageBtn'");
        target.mBookmarkBtn = Utils.findRequiredView(source, R.id.bookmarkBtn, "field 'mBookmarkBtn'");
        target.mHistoryBtn = Utils.findRequiredView(source, R.id.historyBtn, "field 'mHistoryBtn'");
        target.mDownloadBtn = Utils.findRequiredView(source, R.id.downloadBtn, "field 'mDownloadBtn'");
        target.mSettingsBtn = Utils.findRequiredView(source, R.id.settingsBtn, "field 'mSettingsBtn'");
        target.mDataSavingLayout = Utils.findRequiredView(source, R.id.dataSavingLayout, "field 'mDataSavingLayout'");
    }

    @Override
    public void unbind() {
        SlidingMenu target = this.target;
        // Calling unbind twice throws, because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCircleView = null;
        target.mTopBar = null;
        target.mDivider2 = null;
        target.mMenuGrid = null;
        target.mStartPageBtn = null;
        target.mBookmarkBtn = null;
        target.mHistoryBtn = null;
        target.mDownloadBtn = null;
        target.mSettingsBtn = null;
        target.mDataSavingLayout = null;
    }
}
