/*
 * Tracks whether the soft keyboard is showing and posts a BooleanFlag with the new state on the
 * hub's event bus. onViewportSizeChanged infers the state from the new viewport height, the
 * display size and the status bar, then posts keyboardRunnable on the handler. setKeyboardShow and
 * onKeyboardHidden set the flag directly and post an event only when the value really changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

public class KeyboardStateTracker {
    public static final String LOGTAG;
    public Handler mHandler = new Handler();
    public int appHeight;
    public Runnable keyboardRunnable = new KeyboardCheckTask(this);

    public boolean keyboardShowed = false;
    public ObjectBinder hub;

    static {
        LOGTAG = "Tl";
    }

    public KeyboardStateTracker(Context context) {
        hub = ObjectBinder.get(context);
    }

    public static boolean isKeyboardShowed(KeyboardStateTracker tracker) {
        return tracker.keyboardShowed;
    }

    public static ObjectBinder getHub(KeyboardStateTracker tracker) {
        return tracker.hub;
    }

    public void onKeyboardHidden() {
        if (keyboardShowed) {
            keyboardShowed = false;
            hub.eventBus.post(new BooleanFlag(keyboardShowed));
        }
    }

    public void setKeyboardShow(boolean show) {
        if (keyboardShowed == show) {
            return;
        }
        keyboardShowed = show;
        hub.eventBus.post(new BooleanFlag(keyboardShowed));
    }

    /**
     * Example: display height 2000 and status bar 80. A height of 1920 gives 2000 >= 2000, so the
     * keyboard counts as hidden. A later 1100 gives 1180 < 2000, so it counts as shown. At first
     * appHeight is 0, so the float ratio is Infinity and the hidden branch runs.
     */
    public void onViewportSizeChanged(Activity activity, int height) {
        if (height == appHeight) {
            return;
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // Drops any check still queued, so at most one posted check is pending after each resize.
        mHandler.removeCallbacks(keyboardRunnable);
        if (statusBarHeight + height >= size.y || (float) height / appHeight > 1.5) {
            // resized because keyboard is hiding
            if (keyboardShowed) {
                keyboardShowed = false;
                mHandler.post(keyboardRunnable);
            }
        } else {
            // resized because keyboard is showing
            if (!keyboardShowed) {
                keyboardShowed = true;
                mHandler.post(keyboardRunnable);
            }
        }
        // Stored after both branches, so the next call compares against this height.
        this.appHeight = height;
    }
}
