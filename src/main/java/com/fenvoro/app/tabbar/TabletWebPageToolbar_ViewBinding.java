package com.fenvoro.app.tabbar;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar_ViewBinding;
import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewFinder;

public class TabletWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
  public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target) {
    // With one argument the toolbar itself is the root searched for views.
    this(target, target);
  }

  public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target, View source) {
    super(target, source);

    // Each lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field.
    target.mAddTabBtn = ViewFinder.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
    target.mToolbarRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.toolbarRecyclerView, "field 'mToolbarRecyclerView'", TabletToolbarRecyclerView.class);
    target.mBackBtn = ViewFinder.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
    target.mNextBtn = ViewFinder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
  }
}
