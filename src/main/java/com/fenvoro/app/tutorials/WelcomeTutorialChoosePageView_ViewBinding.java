/*
 * Finds the choose page's desktop and mobile layouts by id in source and stores them on the page.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class WelcomeTutorialChoosePageView_ViewBinding implements Unbinder {
  public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView target) {
    // With one argument the page itself is the source searched for both ids.
    this(target, target);
  }

  public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView target,
      View source) {
    // A missing id throws during binding.
    target.mDesktopView = Utils.findRequiredView(source, R.id.welcome_tutorial_choose_desktop_layout, "field 'mDesktopView'");
    target.mMobileView = Utils.findRequiredView(source, R.id.welcome_tutorial_choose_mobile_layout, "field 'mMobileView'");
  }

  public void unbind() {
  }
}
