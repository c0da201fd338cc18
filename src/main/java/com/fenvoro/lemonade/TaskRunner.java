/*
 * Native tasks arrive as 64-bit pointers and are queued as messages with code 100; nativeTaskRun
 * later runs them on this Handler's looper thread.
 */
package com.fenvoro.lemonade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// TaskRunner is a Handler used to run native tasks on the thread it was created on.
public class TaskRunner extends Handler {
    public long mNativeClass;
    public native void nativeTaskRun(long nativeTask);

    public static TaskRunner getTaskRunnerNativeCallback() {
        return new TaskRunner();
    }

    public boolean belongsToCurrentThreadNativeCallback() {
        return getLooper() == Looper.myLooper();
    }

    public void quitNativeCallback() {
        removeMessages(100);
    }

    public void postTaskDelayedNativeCallback(long nativeTask, long delay) {
        // The pointer is split, low half into arg1 and high half into arg2; handleMessage masks
        // and rejoins them, e.g. 0x7F12345678 gives arg1 0x12345678, arg2 0x7F.
        sendMessageDelayed(obtainMessage(100,
                (int) (nativeTask & 0xFFFFFFFFL),
                (int) ((nativeTask >> 32) & 0xFFFFFFFFL)),
                delay);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            nativeTaskRun((msg.arg2 & 0xFFFFFFFFL) << 32 | msg.arg1 & 0xFFFFFFFFL);
        }
    }
}
