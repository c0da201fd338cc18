/*
 * Immutable pair of an integer index and a foreground flag that native code creates through the
 * static factory, which passes both values straight to the constructor.
 */
package com.fenvoro.lemonade.notifications;

import org.chromium.base.annotations.CalledByNative;

public class ClickBehavior {
  public final int index;
  public final boolean foreground;

  public ClickBehavior(int index, boolean foreground) {
    this.index = index;
    this.foreground = foreground;
  }

  @CalledByNative
  public static ClickBehavior createClickBehavior(int index, boolean foreground) {
    return new ClickBehavior(index, foreground);
  }
}
