/*
 * Exposes one static native entry point, rc, with no Java logic.
 */
package com.fenvoro.lemonade;

public class Reachability {
    public static native void rc();
}
