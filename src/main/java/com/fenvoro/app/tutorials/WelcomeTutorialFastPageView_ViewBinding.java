/*
 * Binds the fast page's agree view and report checkbox by id; the page reads the checkbox state
 * when agree is clicked.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class WelcomeTutorialFastPageView_ViewBinding implements Unbinder {
  /**
   * With one argument the page itself is the source searched for both ids.
   */
  public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target) {
    this(target, target);
  }

  public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target, View source) {
    // mReport must also be a CheckBox.
    target.mAgree = Utils.findRequiredView(source, R.id.welcome_tutorial_agree, "field 'mAgree'");
    target.mReport = Utils.findRequiredViewAsType(source, R.id.welcome_tutorial_report, "field 'mReport'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
