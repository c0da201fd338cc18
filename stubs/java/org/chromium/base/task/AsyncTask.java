// Stand-in for Chromium's org.chromium.base.task.AsyncTask (not served by any registry): only its
// shared background executor is used, and Android's own serves for it.
package org.chromium.base.task;

import java.util.concurrent.Executor;

public class AsyncTask {
    public static final Executor THREAD_POOL_EXECUTOR = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
}
