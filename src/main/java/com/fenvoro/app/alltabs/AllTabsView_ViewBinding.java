package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewFinder;

/**
 * Binds the all-tabs layout views into the target fields.
 */
public class AllTabsView_ViewBinding implements Unbinder {
    public AllTabsView_ViewBinding(AllTabsView target) {
        // The view is its own root, so lookups search the AllTabsView hierarchy.
        this(target, target);
    }

    public AllTabsView_ViewBinding(AllTabsView target, View source) {
        target.mLayout = ViewFinder.find(source, R.id.allTabViewLayout, "field 'mLayout'", LinearLayout.class);
        target.mGridRecyclerView = ViewFinder.find(source, R.id.recyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mAddTabBtn = ViewFinder.find(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        target.mIncognitoTabBtn = ViewFinder.find(source, R.id.incognitoTabBtn, "field 'mIncognitoTabBtn'", FontIconView.class);
        target.mDeleteTabBtn = ViewFinder.find(source, R.id.deleteTabBtn, "field 'mDeleteTabBtn'", FontIconView.class);
        target.mScaleDownBtnBtn = ViewFinder.find(source, R.id.scaleDownBtn, "field 'mScaleDownBtnBtn'", FontIconView.class);
        target.mScaleUpBtnBtn = ViewFinder.find(source, R.id.scaleUpBtn, "field 'mScaleUpBtnBtn'", FontIconView.class);
        // The seek bar is bound as AllTabsSeekBar, so the layout must declare that class.
        target.mSeekbarBtn = ViewFinder.find(source, R.id.seekbar, "field 'mSeekbarBtn'", AllTabsSeekBar.class);
    }
}
