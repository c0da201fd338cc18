// Stand-in for Chromium's org.chromium.base.ContextUtils (not served by any registry): the
// process-wide application context, which the app sets at start.
package org.chromium.base;

import android.content.Context;

public class ContextUtils {
    public static Context sApplicationContext;
}
