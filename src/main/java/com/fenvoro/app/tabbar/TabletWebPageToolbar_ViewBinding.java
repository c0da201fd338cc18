/*
 * Binds the tablet toolbar's add-tab button, tab strip, back and next buttons on top of the fields
 * the WebPageToolbar binding sets. Every lookup is required, so a missing id or a view of the
 * wrong type throws at bind time rather than later in the toolbar's constructor.
 */
package com.fenvoro.app.tabbar;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar_ViewBinding;
import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

public class TabletWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
  private TabletWebPageToolbar target;

  public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target) {
    // With one argument the toolbar is also the root view searched for its children.
    this(target, target);
  }

  public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar target, View source) {
    super(target, source);
    this.target = target;

    target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
    target.mToolbarRecyclerView = Utils.findRequiredViewAsType(source, R.id.toolbarRecyclerView, "field 'mToolbarRecyclerView'", TabletToolbarRecyclerView.class);
    target.mBackBtn = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn'");
    target.mNextBtn = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
  }

  @Override
  public void unbind() {
    TabletWebPageToolbar target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddTabBtn = null;
    target.mToolbarRecyclerView = null;
    target.mBackBtn = null;
    target.mNextBtn = null;
    // The superclass unbind runs last, after this subclass's own fields are cleared.
    super.unbind();
  }
}
