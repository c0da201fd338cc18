/*
 * Recycles one batch of view holders through the animator right away. It then empties the batch
 * list and removes it from the animator's recyclingBatches.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewHolderRecycleTask implements Runnable {
    public final ListItemAnimator animator;
    public final ArrayList viewHolders;

    public ViewHolderRecycleTask(ListItemAnimator animator, ArrayList viewHolders) {
        this.animator = animator;
        this.viewHolders = viewHolders;
    }

    public void run() {
        Iterator holderIterator = this.viewHolders.iterator();

        while(holderIterator.hasNext()) {
            RecyclerView.w viewHolder = (RecyclerView.w) holderIterator.next();
            this.animator.recycleImmediately(viewHolder);
        }

        // The list is cleared before removal, so the animator no longer holds these holders
        // through it.
        this.viewHolders.clear();
        this.animator.recyclingBatches.remove(this.viewHolders);
    }
}
