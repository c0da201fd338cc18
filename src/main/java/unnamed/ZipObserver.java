/*
 * Observes one of two zipped sources. Each instance stores its value at its own index in the
 * shared values array and decrements the shared remaining counter. The call that brings the
 * counter to zero applies the zipper and emits the result. The shared done flag lets downstream
 * receive at most one onError. Later errors go to RxPlugins.onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ZipObserver extends Observer {
    public final Object[] values;
    public final int index;
    public final ZipOperator outer;
    public final Observer downstream;
    public final AtomicInteger remaining;
    public final AtomicBoolean done;

    public ZipObserver(ZipOperator outer, Object[] values, int index, AtomicInteger remaining, Observer downstream, AtomicBoolean done) {
        this.outer = outer;
        this.values = values;
        this.index = index;
        this.remaining = remaining;
        this.downstream = downstream;
        this.done = done;
    }

    @Override
    public void onNext(Object value) {
        this.values[this.index] = value;
        // Only the call that drops the shared count to zero combines the values; earlier calls
        // just store theirs.
        if (this.remaining.decrementAndGet() == 0) {
            Object result;
            try {
                // Only slots 0 and 1 are read, so exactly two sources are combined.
                result = ((BiFunctionAdapter) this.outer.zipper).biFunction.apply(this.values[0], this.values[1]);
            } catch (Throwable e) {
                // A zipper error is reported first, then routed like any source error.
                IconFont.reportError(e);
                if (this.done.compareAndSet(false, true)) {
                    this.downstream.onError(e);
                    return;
                } else {
                    RxPlugins.onError(e);
                    return;
                }
            }
            this.downstream.onNext(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.done.compareAndSet(false, true)) {
            this.downstream.onError(e);
        } else {
            RxPlugins.onError(e);
        }
    }
}
