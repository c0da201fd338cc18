package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * The app's handler of uncaught exceptions: hands each one on to the handler that was the
 * default before the app installed this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Thread.UncaughtExceptionHandler previous = LemonUtilities.sUncaughtExceptionHandler;
        // With no earlier handler recorded, the exception goes no further than this method.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
