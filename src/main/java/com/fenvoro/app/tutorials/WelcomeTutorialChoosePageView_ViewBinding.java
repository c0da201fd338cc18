package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class WelcomeTutorialChoosePageView_ViewBinding implements Unbinder {
  public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView target) {
    this(target, target);
  }

  public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView target,
      View source) {
    // Both layouts are only checked to exist in source; a missing id throws during binding, and no
    // field is assigned.
    Utils.findRequiredView(source, R.id.welcome_tutorial_choose_desktop_layout, "field 'mDesktopView'");
    Utils.findRequiredView(source, R.id.welcome_tutorial_choose_mobile_layout, "field 'mMobileView'");
  }

  public void unbind() {
  }
}
