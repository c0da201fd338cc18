/*
 * Holds a context, a callback and a list of items of type V. The callback creates an item from the
 * context, binds an item to a T with a flag, releases an item and tests whether an item matches a
 * T.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;

public class ResourcePool<V, T> {
    public PoolCallback<V, T> callback;
    public Context mContext;
    public LinkedList<V> items = new LinkedList<>();

    public interface PoolCallback<V, T> {
        V create(Context context);

        void bind(V v, T t, boolean flag);

        void release(V v);

        boolean matches(V v, T t);
    }

    public ResourcePool(Context context, PoolCallback<V, T> callback) {
        this.mContext = context;
        this.callback = callback;
    }
}
