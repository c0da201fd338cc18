/*
 * Native code calls onComplete when a relay request finishes, which then invokes mCallback;
 * nativeInit takes realm, token, method, resource and content type.
 */
package com.fenvoro.lemonade;

import org.chromium.base.Callback;
import org.chromium.base.annotations.CalledByNative;

import androidx.collection.ArrayMap;

public class RelayFetcher {
    public Callback<RelayResult> mCallback;

    private native long nativeInit(String realm, String accessToken,
            String httpMethod, String resource, String contentType);

    public static class RelayResult { }

    @CalledByNative
    private void onComplete(int r, int s, String[] gk, String[] gv, String rc) {
            RelayResult result = new RelayResult();
            // Header keys and values are paired by index, so gv must be at least as long as gk.
            ArrayMap<String, String> rh = new ArrayMap<String, String>(gk.length);
            for (int i = 0; i < gk.length; i++) {
                rh.put(gk[i], gv[i]);
            }
            mCallback.onResult(result);
    }
}
