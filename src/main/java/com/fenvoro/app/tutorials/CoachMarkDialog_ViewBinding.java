/*
 * Assigns CoachMarkDialog's text, image and menu button views from a root view, and clears them on
 * unbind. The one-argument constructor searches the dialog window's decor view, and every lookup
 * is required, so a missing id or wrong type throws at bind time.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class CoachMarkDialog_ViewBinding implements Unbinder {
  private CoachMarkDialog target;

  public CoachMarkDialog_ViewBinding(CoachMarkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoachMarkDialog_ViewBinding(CoachMarkDialog target, View source) {
    this.target = target;
    target.mCoachTextView = Utils.findRequiredViewAsType(source, R.id.coach_text, "field 'mCoachTextView'", TextView.class);
    target.mCoachImageView = Utils.findRequiredViewAsType(source, R.id.coach_img, "field 'mCoachImageView'", ImageView.class);
    target.mMenuBtnView = Utils.findRequiredView(source, R.id.coach_menu, "field 'mMenuBtnView'");
  }

  @Override
  public void unbind() {
    CoachMarkDialog target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoachTextView = null;
    target.mCoachImageView = null;
    target.mMenuBtnView = null;
  }
}
