/*
 * Wraps another ThreadFactory and appends " (Evictor)" to each thread name, e.g. "pool-1-thread-1"
 * becomes "pool-1-thread-1 (Evictor)".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class EvictorThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public EvictorThreadFactory(EvictingScheduler.Pool pool, ThreadFactory factory) {
        this.delegate = factory;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.setName(thread.getName() + " (Evictor)");
        return thread;
    }
}
