/*
 * Fills PuffinToolbar's public view fields by finding the title, back and right-button ids in a
 * source view, and clears them again on unbind. The one-argument constructor uses the toolbar
 * itself as the source. The findRequired calls fail when an id is absent, so the inflated layout
 * must contain all three.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class PuffinToolbar_ViewBinding implements Unbinder {
    private PuffinToolbar target;

    public PuffinToolbar_ViewBinding(PuffinToolbar target) {
        this(target, target);
    }

    public PuffinToolbar_ViewBinding(PuffinToolbar target, View source) {
        this.target = target;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mBackBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PuffinToolbar target = this.target;
        // unbind works only once. The target is dropped before the fields are cleared, so a second
        // call throws instead of touching the toolbar again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mBackBtn = null;
        target.mRightBtn = null;
    }
}
