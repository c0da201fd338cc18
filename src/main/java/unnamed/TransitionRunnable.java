/*
 * Defers a call to FragmentTransitions.callSharedElementStartEnd for the fragments of two records,
 * with the pop flag, the shared-element map and false. The manager argument is not kept.
 */
package unnamed;

import androidx.collection.ArrayMap;

public class TransitionRunnable implements Runnable {

    public final FragmentRecords.FragmentInfo firstTransition;
    public final FragmentRecords.FragmentInfo secondTransition;
    public final boolean isPop;
    public final ArrayMap callback;

    public TransitionRunnable(FragmentManagerImpl manager, FragmentRecords.FragmentInfo first, FragmentRecords.FragmentInfo second, boolean isPop, ArrayMap callback) {
        this.firstTransition = first;
        this.secondTransition = second;
        this.isPop = isPop;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The fragments are read from the records when run is called, not when the runnable is
        // built.
        FragmentTransitions.callSharedElementStartEnd(firstTransition.fragment,
                secondTransition.fragment, isPop, callback, false);
    }
}
