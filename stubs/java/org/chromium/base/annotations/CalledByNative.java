// Stand-in for Chromium's org.chromium.base.annotations.CalledByNative (not served by any
// registry): marks a method or constructor that the native engine calls.
package org.chromium.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CalledByNative {
    /** The inner class that the native side names, if any. */
    String value() default "";
}
