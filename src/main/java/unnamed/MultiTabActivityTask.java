/*
 * Runnable that calls MultiTabActivity.runDeferredTask for its stored activity on whichever thread
 * runs it.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;

public class MultiTabActivityTask implements Runnable{
    public final MultiTabActivity activity;

    public MultiTabActivityTask(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MultiTabActivity.runDeferredTask(activity);
    }
}
