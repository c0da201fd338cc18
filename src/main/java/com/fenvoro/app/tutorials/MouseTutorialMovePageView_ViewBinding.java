package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class MouseTutorialMovePageView_ViewBinding implements Unbinder {
  public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView target) {
    // With one argument the page view itself is the root searched for views.
    this(target, target);
  }

  public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView target, View source) {
    // Required lookups; binding fails if the layout lacks one of these ids.
    target.mCursorView = ViewFinder.findRequiredView(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'");
    target.mFingerView = ViewFinder.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
    target.mAnimationLayout = ViewFinder.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
  }
}
