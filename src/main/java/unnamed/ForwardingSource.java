/*
 * Wraps another Source and passes timeout and read calls straight through, so a subclass overrides
 * only the calls it wants to change and inherits the rest.
 */
package unnamed;

import java.io.IOException;

/**
 * A {@link Source} which forwards calls to another source.
 */
public abstract class ForwardingSource implements Source {

    public final Source delegate;

    /**
     * A null delegate is rejected here, so the failure shows at construction rather than on the
     * first read or timeout call.
     */
    public ForwardingSource(Source delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override public Timeout timeout() {
        return delegate.timeout();
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }

}
