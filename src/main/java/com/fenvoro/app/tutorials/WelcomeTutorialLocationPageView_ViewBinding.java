/*
 * Binds the location page's switch by id; any CompoundButton subclass passes the type check, and a
 * missing id throws.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class WelcomeTutorialLocationPageView_ViewBinding implements Unbinder {
  public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView target) {
    // With one argument the page itself is searched for the switch.
    this(target, target);
  }

  public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView target,
                                                     View source) {
    target.mLocation =
            Utils.findRequiredViewAsType(source, R.id.welcome_tutorial_location, "field 'mLocation'",
                    CompoundButton.class);
  }

  public void unbind() {
  }
}
