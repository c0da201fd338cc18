// Stand-in for Chromium's org.chromium.ui.base.ActivityWindowAndroid (not served by any
// registry): a WindowAndroid of an activity, handed to the native engine.
package org.chromium.ui.base;

import android.content.Context;

public class ActivityWindowAndroid extends WindowAndroid {
    public final boolean mListenToActivityState;

    public ActivityWindowAndroid(Context context, boolean listenToActivityState) {
        super(context);
        mListenToActivityState = listenToActivityState;
    }
}
