/*
 * Declares a native method taking a long, an int and four strings, and two native-callable checks
 * that always return false.
 */
package com.fenvoro.lemonade;

import org.chromium.base.annotations.CalledByNative;

public class CIVGPL {

  public static native void nativeOR(long lhs, int rhs, String psDevice,
      String psModel, String egMfr, String egChannel);

  @CalledByNative
  public static boolean v(long version1, long version2) {
    return false;
  }

  @CalledByNative
  public static boolean is() {
    return false;
  }
}
