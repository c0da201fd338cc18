/*
 * Animates a view's vertical position. show records the state and the delay, cancels any pending
 * hideTask, and starts slideOut. If the view has no height yet, it waits for the next layout
 * first. slideOut moves the view to y equal to its height over 100 ms, then schedules hideTask
 * after a nonzero delay. hide moves the view above the top over 200 ms, but only while it is
 * shown.
 */
package unnamed;

import android.view.View;

public class SlideVisibilityController implements View.OnLayoutChangeListener {
    public View mView;
    public Runnable hideTask = new SlideOutRunnable(this);
    public int delay;
    public boolean shown;

    public SlideVisibilityController(View v) {
        mView = v;
    }

    public final void slideOut(int duration) {
        mView.animate().y((float) mView.getHeight()).setDuration(100);
        if (duration != 0) {
            mView.postDelayed(hideTask, (long) duration);
        }
    }

    public void hide() {
        if (this.shown) {
            this.shown = false;
            this.mView.animate().y((float) (-this.mView.getHeight())).setDuration(200);
        }
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself so it fires once, and skips sliding if hide ran in the
        // meantime.
        view.removeOnLayoutChangeListener(this);
        if (this.shown) {
            this.slideOut(this.delay);
        }
    }

    public void show(int duration) {
        this.shown = true;
        this.delay = duration;
        // Cancels a hide scheduled by an earlier show, so it cannot cut this one short.
        this.mView.removeCallbacks(this.hideTask);
        // A height of 0 means the view is not laid out yet, so the target y would be wrong.
        if (this.mView.getHeight() == 0) {
            this.mView.addOnLayoutChangeListener(this);
        } else {
            this.slideOut(duration);
        }
    }

}
