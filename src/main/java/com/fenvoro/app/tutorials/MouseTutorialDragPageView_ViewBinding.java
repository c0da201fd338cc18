package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class MouseTutorialDragPageView_ViewBinding implements Unbinder {
  public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView target) {
    // With one argument the page view itself is the root searched for views.
    this(target, target);
  }

  public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView target, View source) {
    // Every id here is required; a layout without one fails during binding.
    target.mCursorView = ViewFinder.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
    target.mFingerView = ViewFinder.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
    target.mCursorLayout = ViewFinder.findRequiredView(source, R.id.mouse_tutorial_cursor_layout, "field 'mCursorLayout'");
    target.mTriangleView = ViewFinder.findRequiredView(source, R.id.image_mouse_tutorial_triangle, "field 'mTriangleView'");
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mAnimationLayout = ViewFinder.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
  }
}
