package com.fenvoro.app.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class ChestnutMenuDialog_ViewBinding implements Unbinder {
    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog target) {
        // Dialog bindings look up views from the decor view, so content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog target, View source) {
        target.mCloseBtn = ViewFinder.requireView(source, R.id.closeBtn, "field 'mCloseBtn'");
        // The container must be a FrameLayout because the content is added with FrameLayout
        // params.
        target.mChestnutContainer = ViewFinder.requireViewAs(source, R.id.chestnutContentContainer, "field 'mChestnutContainer'", FrameLayout.class);
        target.mHiddenBtn = ViewFinder.requireView(source, R.id.hidden_icon, "field 'mHiddenBtn'");
        target.mProgressBar = ViewFinder.requireView(source, R.id.loading_progress_bar, "field 'mProgressBar'");
    }

}
