/*
 * ButterKnife binding for AllTabsView. The constructor fills the layout, grid, icon-button and
 * seek-bar fields from children of the view, and unbind clears them. AllTabsView's constructor
 * sets listeners and the adapter on these fields right after ButterKnife.bind, so every lookup
 * must succeed before that code runs. unbind can succeed only once: it nulls its target first, so
 * a second call throws IllegalStateException.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

public class AllTabsView_ViewBinding implements Unbinder {
    private AllTabsView target;

    public AllTabsView_ViewBinding(AllTabsView target) {
        // The view itself is the search root, because the activity_all_tabs layout is inflated
        // into it.
        this(target, target);
    }

    public AllTabsView_ViewBinding(AllTabsView target, View source) {
        this.target = target;
        // mLayout is the container that applyScaleMode adds the deck view to and removes it from.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.allTabViewLayout, "field 'mLayout'", LinearLayout.class);
        target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        target.mIncognitoTabBtn = Utils.findRequiredViewAsType(source, R.id.incognitoTabBtn, "field 'mIncognitoTabBtn'", FontIconView.class);
        target.mDeleteTabBtn = Utils.findRequiredViewAsType(source, R.id.deleteTabBtn, "field 'mDeleteTabBtn'", FontIconView.class);
        target.mScaleDownBtnBtn = Utils.findRequiredViewAsType(source, R.id.scaleDownBtn, "field 'mScaleDownBtnBtn'", FontIconView.class);
        target.mScaleUpBtnBtn = Utils.findRequiredViewAsType(source, R.id.scaleUpBtn, "field 'mScaleUpBtnBtn'", FontIconView.class);
        // The typed lookup requires the seekbar id in the layout to be an AllTabsSeekBar.
        target.mSeekbarBtn = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbarBtn'", AllTabsSeekBar.class);
    }

    @Override
    public void unbind() {
        AllTabsView target = this.target;
        // The target is read before being cleared, so the fields can still be nulled while any
        // repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mGridRecyclerView = null;
        target.mAddTabBtn = null;
        target.mIncognitoTabBtn = null;
        target.mDeleteTabBtn = null;
        target.mScaleDownBtnBtn = null;
        target.mScaleUpBtnBtn = null;
        target.mSeekbarBtn = null;
    }
}
