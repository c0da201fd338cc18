/*
 * Both getTransformation overloads set waitingForFrame to record that a frame was drawn. Once the
 * wrapped animation ends, they pass the object to PreDrawRunner with the parent. run is first
 * posted by the constructor and re-posts itself while frames keep coming. It ends the transition
 * once the animation is done, or once a whole post cycle passes with no frame.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

/**
 * Keeps the child inside a view transition of its parent while the animation runs,
 * and ends the transition once the animation is over and no further frame was drawn.
 */
public class ViewRemovalAnimation extends AnimationSet implements Runnable {
    /**
     * waitingForFrame starts true, so the first posted run only clears it and re-posts, giving the
     * parent one cycle to draw.
     */
    public boolean animationDone, finished, waitingForFrame = true;
    public final ViewGroup parent;
    public final View child;
    public ViewRemovalAnimation(Animation animation, ViewGroup parent, View child) {
        // Passing false lets the wrapped animation keep its own interpolator.
        super(false);
        this.parent = parent;
        this.child = child;
        addAnimation(animation);
        this.parent.post(this);
    }

    @Override
    public boolean getTransformation(long transformTime, Transformation t, float scale) {
        waitingForFrame = true;
        if (this.animationDone) {
            // After the wrapped animation ends, true is returned until run sets finished, so the
            // parent keeps drawing the child until the transition ends.
            return !this.finished;
        }
        if (!super.getTransformation(transformTime, t, scale)) {
            this.animationDone = true;
            PreDrawRunner.add(this.parent, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t) {
        this.waitingForFrame = true;
        if (this.animationDone) {
            return !this.finished;
        }
        if (!super.getTransformation(currentTime, t)) {
            this.animationDone = true;
            PreDrawRunner.add(this.parent, this);
        }
        return true;
    }

    @Override
    public void run() {
        if (this.animationDone || !this.waitingForFrame) {
            this.parent.endViewTransition(this.child);
            this.finished = true;
            return;
        }
        this.waitingForFrame = false;
        this.parent.post(this);
    }
}
