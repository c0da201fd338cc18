package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Per-activity helper of the page dialogs: it knows whether the browser client is connected, and
 * hands the results of the activities that the dialogs start (file choosers, camera) back to them.
 */
public class ActivityHelper {

    public interface ResultListener {
        void onActivityResult(Activity activity, boolean ok, Intent data);
    }

    public final Activity activity;
    public boolean toolbarShown;
    /**
     * Keyed by request code; at most one listener per code.
     */
    public final SparseArray<ResultListener> resultListeners = new SparseArray<>();

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void setToolbarShown(boolean shown) {
        this.toolbarShown = shown;
    }

    /**
     * Results whose request code has no listener are ignored.
     */
    public void handleActivityResult(Activity activity, int requestCode, boolean ok, Intent data) {
        ResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            // Removed before the call, so each listener gets one result and may register again
            // from inside its callback.
            resultListeners.remove(requestCode);
            listener.onActivityResult(activity, ok, data);
        }
    }
}
