package com.fenvoro.app.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Fills the tab-list and menu button fields from the inflated view_toolbar layout.
 */
public class WebPageToolbar_ViewBinding implements Unbinder {
    public WebPageToolbar_ViewBinding(WebPageToolbar target) {
        this(target, target);
    }

    public WebPageToolbar_ViewBinding(WebPageToolbar target, View source) {
        // The tab-list view must be a GotoTabListButton or the lookup fails.
        target.mGotoTabListButton = ViewFinder.findRequiredViewAsType(source, R.id.gotoTabListBtn, "field 'mGotoTabListButton'", GotoTabListButton.class);
        target.mMenuBtn = ViewFinder.findRequiredView(source, R.id.menuBtn, "field 'mMenuBtn'");
    }
}
