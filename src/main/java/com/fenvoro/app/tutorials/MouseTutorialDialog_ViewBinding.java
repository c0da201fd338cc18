/*
 * Assigns MouseTutorialDialog's view pager and previous/next buttons from a root view, by default
 * the dialog window's decor view, and nulls them on unbind. Required lookups throw at bind time
 * when an id is missing or the pager has the wrong type.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MouseTutorialDialog_ViewBinding implements Unbinder {
  private MouseTutorialDialog target;

  public MouseTutorialDialog_ViewBinding(MouseTutorialDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MouseTutorialDialog_ViewBinding(MouseTutorialDialog target, View source) {
    this.target = target;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MouseTutorialViewPager.class);
    target.mPrevBtn = Utils.findRequiredView(source, R.id.prevBtn, "field 'mPrevBtn'");
    target.mNextBtn = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
  }

  @Override
  public void unbind() {
    MouseTutorialDialog target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
  }
}
