// Stand-in for Chromium's org.chromium.base.Callback (not served by any registry): a one-method
// callback that receives a result.
package org.chromium.base;

public interface Callback<T> {
    void onResult(T result);
}
