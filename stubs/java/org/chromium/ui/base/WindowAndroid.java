// Stand-in for Chromium's org.chromium.ui.base.WindowAndroid (not served by any registry): the
// window that the native engine draws a page view into; it holds the view's context.
package org.chromium.ui.base;

import android.content.Context;

public class WindowAndroid {
    public final Context mContext;

    public WindowAndroid(Context context) {
        mContext = context;
    }
}
