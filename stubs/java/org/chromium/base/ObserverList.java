// Stand-in for Chromium's org.chromium.base.ObserverList (not served by any registry): a list of
// observers that may be added to or removed from while it is being iterated.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObserverList<E> implements Iterable<E> {
    private final List<E> mObservers = new ArrayList<>();

    public boolean addObserver(E obs) {
        if (obs == null || mObservers.contains(obs)) return false;
        return mObservers.add(obs);
    }

    public boolean removeObserver(E obs) {
        return mObservers.remove(obs);
    }

    public void clear() {
        mObservers.clear();
    }

    public int size() {
        return mObservers.size();
    }

    /** Iterates over a copy, so observers may change the list from their callbacks. */
    @Override
    public Iterator<E> iterator() {
        // Unlike Chromium's, still visits observers removed mid-iteration.
        return new ArrayList<>(mObservers).iterator();
    }
}
