package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Fills the toolbar's view fields from the inflated layout; each lookup fails if its id is absent.
 */
public class PuffinToolbar_ViewBinding implements Unbinder {
    public PuffinToolbar_ViewBinding(PuffinToolbar target) {
        // With a single argument the toolbar is both the target and the view searched.
        this(target, target);
    }

    public PuffinToolbar_ViewBinding(PuffinToolbar target, View source) {
        target.mToolbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mBackBtn = ViewFinder.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
        target.mRightBtn = ViewFinder.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
    }
}
