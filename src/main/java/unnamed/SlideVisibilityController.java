package unnamed;

import android.view.View;

/**
 * Slides a view into place and hides it again after a delay. When the view has not been measured
 * yet, this waits for its first layout.
 */
public class SlideVisibilityController implements View.OnLayoutChangeListener {
    public View mView;
    public Runnable hideTask = new SlideOutRunnable(this);
    public int delay;
    public boolean shown;

    public SlideVisibilityController(View v) {
        mView = v;
    }

    /**
     * y(height) is the target position. A duration of 0 means the view stays until hide is called.
     */
    public final void slideOut(int mDduration) {
        mView.animate().y((float) mView.getHeight()).setDuration(100);
        if (mDduration != 0) {
            mView.postDelayed(hideTask, (long) mDduration);
        }
    }

    public void hide() {
        if (this.shown) {
            this.shown = false;
            this.mView.animate().y((float) (-this.mView.getHeight())).setDuration(200);
        }
    }

    public void onLayoutChange(View view, int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        // A one-shot listener that removes itself on the first layout.
        view.removeOnLayoutChangeListener(this);
        if (this.shown) {
            this.slideOut(this.delay);
        }
    }

    public void show(int n) {
        this.shown = true;
        this.delay = n;
        // Any hide already queued is cancelled, so a new show restarts the delay.
        this.mView.removeCallbacks(this.hideTask);
        // Height 0 means not yet laid out, so the slide waits for onLayoutChange.
        if (this.mView.getHeight() == 0) {
            this.mView.addOnLayoutChangeListener(this);
        } else {
            this.slideOut(n);
        }
    }

}
