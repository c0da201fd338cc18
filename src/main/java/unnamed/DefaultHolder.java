/*
 * Lazily supplies one shared default HeldValue through a static instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
    public final AtomicReference<HeldValue> cachedValue;

    public DefaultHolder() {
        this.cachedValue = new AtomicReference();
    }

    public HeldValue getDefault() {
        if (this.cachedValue.get() == null) {
            // compareAndSet means that when threads race, the first stored value wins and every
            // caller reads that same value.
            this.cachedValue.compareAndSet(null, HeldValue.DEFAULT);
        }

        return this.cachedValue.get();
    }
}
