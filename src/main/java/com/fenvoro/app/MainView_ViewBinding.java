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

import unnamed.ViewFinder;

/**
 * Binds the views of a MainView layout into the fields of the target.
 */
public class MainView_ViewBinding implements Unbinder {
    public MainView_ViewBinding(MainView target) {
        // The view is its own root, so lookups search the MainView hierarchy.
        this(target, target);
    }

    public MainView_ViewBinding(MainView target, View source) {
        // The main_view layout is looked up but its result is not stored on the target.
        RelativeLayout mainView = ViewFinder.find(source, R.id.main_view, "field 'mMainView'", RelativeLayout.class);
        target.mToolbar = ViewFinder.find(source, R.id.toolbar, "field 'mToolbar'", WebPageToolbar.class);
        target.mPageHolder = ViewFinder.find(source, R.id.pageHolder, "field 'mPageHolder'", FrameLayout.class);
        target.mControlHolder = ViewFinder.find(source, R.id.controlHolder, "field 'mControlHolder'", FrameLayout.class);
        target.mNoConnectionViewHolder = ViewFinder.find(source, R.id.noConnectionViewHolder, "field 'mNoConnectionViewHolder'", FrameLayout.class);
        target.mProgressBar = ViewFinder.find(source, R.id.progressBar, "field 'mProgressBar'", PuffinProgressBar.class);
        target.mFindInPageView = ViewFinder.find(source, R.id.find_in_page_view, "field 'mFindInPageView'", FindInPageView.class);
        // Looked up as a plain View, so no type check is applied to this field.
        target.mCopyPasteToolBar = ViewFinder.findView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        // The button list is looked up but not kept; the field name appears only in the
        // description.
        ViewFinder.findView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = ViewFinder.find(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
        target.mPasteBtn = ViewFinder.find(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
        target.mCutBtn = ViewFinder.find(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
        target.mCopyBtn = ViewFinder.find(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
        target.mDismissBtn = ViewFinder.find(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
        target.mToolPageView = ViewFinder.find(source, R.id.tool_page_view, "field 'mToolPageView'", RelativeLayout.class);
    }
}
