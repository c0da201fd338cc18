package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class MouseTutorialDialog_ViewBinding implements Unbinder {
  public MouseTutorialDialog_ViewBinding(MouseTutorialDialog target) {
    // With one argument the views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MouseTutorialDialog_ViewBinding(MouseTutorialDialog target, View source) {
    // Required lookups: a layout lacking any of these ids fails at binding time.
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MouseTutorialViewPager.class);
    target.mPrevBtn = ViewFinder.findRequiredView(source, R.id.prevBtn, "field 'mPrevBtn'");
    target.mNextBtn = ViewFinder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn'");
  }
}
