/*
 * Assigns the move tutorial page's cursor view, finger image and animation layout from a root
 * view, by default the page itself, and nulls them on unbind. The cursor is bound as a plain View
 * while the finger must be an ImageView; a missing id or wrong type throws while binding.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MouseTutorialMovePageView_ViewBinding implements Unbinder {
  private MouseTutorialMovePageView target;

  public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView target) {
    this(target, target);
  }

  public MouseTutorialMovePageView_ViewBinding(MouseTutorialMovePageView target, View source) {
    this.target = target;
    target.mCursorView = Utils.findRequiredView(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'");
    target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
    target.mAnimationLayout = Utils.findRequiredView(source, R.id.animation_layout, "field 'mAnimationLayout'");
  }

  @Override
  public void unbind() {
    MouseTutorialMovePageView target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCursorView = null;
    target.mFingerView = null;
    target.mAnimationLayout = null;
  }
}
