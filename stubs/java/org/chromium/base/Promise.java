// Stand-in for Chromium's org.chromium.base.Promise (not served by any registry): a value that
// arrives later, or an error; then() callbacks run once it is settled.
package org.chromium.base;

import java.util.ArrayList;
import java.util.List;

public class Promise<T> {
    private final List<Callback<T>> mFulfillCallbacks = new ArrayList<>();
    private final List<Callback<Exception>> mRejectCallbacks = new ArrayList<>();
    private boolean mSettled;
    private T mResult;
    private Exception mError;

    public void then(Callback<T> onFulfill, Callback<Exception> onReject) {
        if (!mSettled) {
            mFulfillCallbacks.add(onFulfill);
            mRejectCallbacks.add(onReject);
        } else if (mError == null) {
            onFulfill.onResult(mResult);
        } else {
            onReject.onResult(mError);
        }
    }

    public void fulfill(T result) {
        // A second fulfill or reject is silently ignored in this stub, whereas Chromium's Promise
        // asserts that it is still unfulfilled.
        if (mSettled) return;
        mSettled = true;
        mResult = result;
        for (Callback<T> callback : mFulfillCallbacks) callback.onResult(result);
        mFulfillCallbacks.clear();
        mRejectCallbacks.clear();
    }

    public void reject(Exception error) {
        if (mSettled) return;
        mSettled = true;
        mError = error;
        for (Callback<Exception> callback : mRejectCallbacks) callback.onResult(error);
        mFulfillCallbacks.clear();
        mRejectCallbacks.clear();
    }
}
