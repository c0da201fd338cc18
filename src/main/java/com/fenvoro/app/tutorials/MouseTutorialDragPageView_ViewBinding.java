/*
 * Assigns the drag tutorial page's cursor image, finger image, cursor layout, triangle, progress
 * bar and animation layout from a root view, and clears all six on unbind. Every lookup is
 * required, so a missing id or a view of the wrong type throws during binding, before
 * positionViews or setupAnimations can read these fields.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MouseTutorialDragPageView_ViewBinding implements Unbinder {
  private MouseTutorialDragPageView target;

  public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView target) {
    // The page is both the target and the root searched for its child views.
    this(target, target);
  }

  public MouseTutorialDragPageView_ViewBinding(MouseTutorialDragPageView target, View source) {
    this.target = target;
    target.mCursorView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
    target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
    target.mCursorLayout = Utils.findRequiredView(source, R.id.mouse_tutorial_cursor_layout, "field 'mCursorLayout'");
    target.mTriangleView = Utils.findRequiredView(source, R.id.image_mouse_tutorial_triangle, "field 'mTriangleView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mAnimationLayout = Utils.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
  }

  @Override
  public void unbind() {
    MouseTutorialDragPageView target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCursorView = null;
    target.mFingerView = null;
    target.mCursorLayout = null;
    target.mTriangleView = null;
    target.mProgressBar = null;
    target.mAnimationLayout = null;
  }
}
