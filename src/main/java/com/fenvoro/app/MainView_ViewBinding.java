/*
 * Binds MainView's view fields to children of a layout, following ButterKnife's Unbinder contract.
 * The constructor looks up each required view by resource id and stores it in the matching field.
 * unbind later nulls those fields and drops its own reference to the target. unbind can succeed
 * only once, because it clears the target first and then throws IllegalStateException on any later
 * call. Each lookup passes a field description so that a failed lookup can name the field it was
 * filling.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MainView_ViewBinding implements Unbinder {
    private MainView target;

    /**
     * MainView is itself a view, so its own children are searched when no separate root is given.
     */
    public MainView_ViewBinding(MainView target) {
        this(target, target);
    }

    public MainView_ViewBinding(MainView target, View source) {
        this.target = target;
        RelativeLayout mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", WebPageToolbar.class);
        target.mPageHolder = Utils.findRequiredViewAsType(source, R.id.pageHolder, "field 'mPageHolder'", FrameLayout.class);
        target.mControlHolder = Utils.findRequiredViewAsType(source, R.id.controlHolder, "field 'mControlHolder'", FrameLayout.class);
        target.mNoConnectionViewHolder = Utils.findRequiredViewAsType(source, R.id.noConnectionViewHolder, "field 'mNoConnectionViewHolder'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", PuffinProgressBar.class);
        target.mFindInPageView = Utils.findRequiredViewAsType(source, R.id.find_in_page_view, "field 'mFindInPageView'", FindInPageView.class);
        // This uses the untyped lookup, so mCopyPasteToolBar is stored as a plain View with no
        // class check.
        target.mCopyPasteToolBar = Utils.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        Utils.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
        target.mPasteBtn = Utils.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
        target.mCutBtn = Utils.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
        target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
        target.mDismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
        target.mToolPageView = Utils.findRequiredViewAsType(source, R.id.tool_page_view, "field 'mToolPageView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the fields below can
        // still be cleared, while any second unbind sees null and throws.
        MainView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the target no longer holds the bound views, so they can be
        // collected once nothing else refers to them.
        target.mToolbar = null;
        target.mPageHolder = null;
        target.mControlHolder = null;
        target.mNoConnectionViewHolder = null;
        target.mProgressBar = null;
        target.mFindInPageView = null;
        target.mCopyPasteToolBar = null;
        target.mSelectAllBtn = null;
        target.mPasteBtn = null;
        target.mCutBtn = null;
        target.mCopyBtn = null;
        target.mDismissBtn = null;
        target.mToolPageView = null;
    }
}
