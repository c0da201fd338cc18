/*
 * Finds the tab-list button and the menu button by id in a source view and assigns them to
 * WebPageToolbar's public fields. The tab-list lookup also checks that the view is a
 * GotoTabListButton.
 */
package com.fenvoro.app.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class WebPageToolbar_ViewBinding implements Unbinder {
    private WebPageToolbar target;

    public WebPageToolbar_ViewBinding(WebPageToolbar target) {
        this(target, target);
    }

    public WebPageToolbar_ViewBinding(WebPageToolbar target, View source) {
        this.target = target;
        target.mGotoTabListButton = Utils.findRequiredViewAsType(source, R.id.gotoTabListBtn, "field 'mGotoTabListButton'", GotoTabListButton.class);
        target.mMenuBtn = Utils.findRequiredView(source, R.id.menuBtn, "field 'mMenuBtn'");
    }

    @Override
    public void unbind() {
        WebPageToolbar target = this.target;
        // A second unbind throws, since the target reference is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGotoTabListButton = null;
        target.mMenuBtn = null;
    }
}
