/*
 * Holds an array of ClickBehavior entries passed in from native code, storing the reference as
 * given.
 */
package com.fenvoro.lemonade.notifications;

import org.chromium.base.annotations.CalledByNative;

public class ExtraInfo {
  public ClickBehavior[] behaviors;

  public ExtraInfo(ClickBehavior[] b) {
    behaviors = b;
  }

  @CalledByNative
  public static ExtraInfo createExtraInfo(ClickBehavior[] b) {
    return new ExtraInfo(b);
  }
}
