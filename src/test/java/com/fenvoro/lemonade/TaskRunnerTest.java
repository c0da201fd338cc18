/*
 * Checks that a TaskRunner made on an engine HandlerThread belongs to that thread and runs the
 * native tasks posted to it there. Zero-delay tasks run in posting order, delayed tasks run once
 * the clock reaches them, and nothing runs after quit. A shadow replaces the native run call to
 * record each task's id and thread.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine makes a runner on its own looper thread and posts native tasks to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskRunnerTest.RecordingTaskRunner.class)
public class TaskRunnerTest {
    /**
     * A copy-on-write list, because the engine thread appends while the test thread reads.
     */
    static final List<String> ran = new CopyOnWriteArrayList<>();

    /** Records which task the runner hands to the engine, and on which thread. */
    @Implements(TaskRunner.class)
    public static class RecordingTaskRunner {
        @Implementation
        protected void nativeTaskRun(long nativeTask) {
            // toHexString treats the id as unsigned, so -2 shows as fffffffffffffffe.
            ran.add(Long.toHexString(nativeTask) + "@" + Thread.currentThread().getName());
        }
    }

    @Test
    public void postedAndDelayedTasksRunInOrderOnTheRunnersThreadUntilQuit() throws Exception {
        ran.clear();
        HandlerThread engineThread = new HandlerThread("engine");
        engineThread.start();
        Handler engine = new Handler(engineThread.getLooper());
        // The runner is created by a task on the engine thread, and the next two checks show it
        // belongs to that thread only.
        FutureTask<TaskRunner> made = new FutureTask<>(TaskRunner::getTaskRunnerNativeCallback);
        engine.post(made);
        TaskRunner runner = made.get(5, TimeUnit.SECONDS);
        assertFalse(runner.belongsToCurrentThreadNativeCallback());
        FutureTask<Boolean> onEngine = new FutureTask<>(runner::belongsToCurrentThreadNativeCallback);
        engine.post(onEngine);
        assertTrue(onEngine.get(5, TimeUnit.SECONDS));

        runner.postTaskDelayedNativeCallback(0x300000001L, 100);
        runner.postTaskDelayedNativeCallback(0x1L, 0);
        runner.postTaskDelayedNativeCallback(-2L, 0);
        runner.postTaskDelayedNativeCallback(0x4L, 60_000);
        // The two zero-delay tasks run in the order posted; the 100 ms and 60 000 ms tasks are not
        // yet due.
        waitFor(2);
        assertEquals(List.of("1@engine", "fffffffffffffffe@engine"), ran);
        // SystemClock.sleep moves the test clock on by 100 ms, making the first task due.
        SystemClock.sleep(100);
        waitFor(3);
        assertEquals("300000001@engine", ran.get(2));

        runner.quitNativeCallback();
        // Even after the clock passes 60 s, the quit runner does not run task 4; the real sleep
        // gives it time to show up if it did.
        SystemClock.sleep(60_000);
        Thread.sleep(100);
        assertEquals(3, ran.size());
        engineThread.quit();
    }

    private static void waitFor(int count) throws InterruptedException {
        // Waits at most 100 * 20 ms = 2 s and does not fail by itself; the assertion that follows
        // does.
        for (int i = 0; i < 100 && ran.size() < count; i++) {
            Thread.sleep(20);
        }
    }
}
