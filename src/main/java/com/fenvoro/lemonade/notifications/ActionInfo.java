/*
 * Immutable holder of a title, icon, integer type and text that native code builds through the
 * annotated static factory.
 */
package com.fenvoro.lemonade.notifications;

import android.graphics.Bitmap;

import org.chromium.base.annotations.CalledByNative;

public class ActionInfo {
  public final String title;
  public final Bitmap icon;
  public final int type;
  public final String text;

  public ActionInfo(
      String title,
      Bitmap icon,
      int type,
      String text
  ) {
    this.title = title;
    this.icon = icon;
    this.type = type;
    this.text = text;
  }

  /**
   * Adds no checks of its own, so a null title, icon or text is stored unchanged.
   */
  @CalledByNative
  public static ActionInfo createActionInfo(
      String title,
      Bitmap icon,
      int type,
      String text
  ) {
    return new ActionInfo(title, icon, type, text);
  }
}
