/*
 * Binds the right-click page's views by id from source, normally the page itself; each required
 * lookup throws if its id is missing, and the finger, cursor and progress views must also have the
 * named types.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MouseTutorialRightClickPageView_ViewBinding implements Unbinder {
  public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView target) {
    // With one argument the page itself is the source searched for its child views.
    this(target, target);
  }

  public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView target,
                                                     View source) {
    target.mMenuView = Utils.findRequiredView(source, R.id.mouse_tutorial_right_click_menu, "field 'mMenuView'");
    Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);
    target.mFingerView = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  public void unbind() {
  }
}
