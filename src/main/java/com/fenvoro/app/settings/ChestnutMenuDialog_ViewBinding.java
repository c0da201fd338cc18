/*
 * Stores the close button, content container, hidden icon and progress bar on ChestnutMenuDialog
 * and clears them on unbind.
 */
package com.fenvoro.app.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class ChestnutMenuDialog_ViewBinding implements Unbinder {
    private ChestnutMenuDialog target;

    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog target) {
        // Searches the window's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog target, View source) {
        this.target = target;
        // All four lookups are required; a layout missing any of these ids makes the dialog
        // constructor throw.
        target.mCloseBtn = Utils.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn'");
        target.mChestnutContainer = Utils.findRequiredViewAsType(source, R.id.chestnutContentContainer, "field 'mChestnutContainer'", FrameLayout.class);
        target.mHiddenBtn = Utils.findRequiredView(source, R.id.hidden_icon, "field 'mHiddenBtn'");
        target.mProgressBar = Utils.findRequiredView(source, R.id.loading_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind() {
        ChestnutMenuDialog target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseBtn = null;
        target.mChestnutContainer = null;
        target.mHiddenBtn = null;
        target.mProgressBar = null;
    }
}
