package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class CoachMarkDialog_ViewBinding implements Unbinder {
  public CoachMarkDialog_ViewBinding(CoachMarkDialog target) {
    // Finds the views under the dialog window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CoachMarkDialog_ViewBinding(CoachMarkDialog target, View source) {
    // All three ids are required; a missing one fails binding rather than leaving a null field.
    target.mCoachTextView = ViewFinder.findRequiredViewAsType(source, R.id.coach_text, "field 'mCoachTextView'", TextView.class);
    target.mCoachImageView = ViewFinder.findRequiredViewAsType(source, R.id.coach_img, "field 'mCoachImageView'", ImageView.class);
    target.mMenuBtnView = ViewFinder.findRequiredView(source, R.id.coach_menu, "field 'mMenuBtnView'");
  }
}
