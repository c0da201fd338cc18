/*
 * Holds the scroll position of a stacked overview, clamps it to the layout engine's range from
 * baseY to spacing, and animates it. Every change goes through setStackScroll, which notifies the
 * listener; ObjectAnimator reaches it by the "stackScroll" property name. animateTo replaces any
 * running animation, while snapToBounds jumps straight to the range.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.OverScroller;

public class ScrollController {

    public interface ScrollListener {
        void onStackScroll(float y);
    }

    public ScaledLayoutEngine bounds;
    public float stackScroll;
    public float targetScroll;
    public OverviewConfig config;
    public ObjectAnimator scrollAnimator;
    public OverScroller scroller;
    public ScrollListener listener;

    public ScrollController(Context context, OverviewConfig config, ScaledLayoutEngine bounds) {
        this.config = config;
        this.scroller = new OverScroller(context);
        this.bounds = bounds;
        // The field's initial 0 goes through setStackScroll, but no listener is set yet, so nobody
        // is told.
        setStackScroll(stackScroll);
    }

  public void setStackScroll(float stackScroll) {
      this.stackScroll = stackScroll;
      if (this.listener != null) {
        this.listener.onStackScroll(this.stackScroll);
      }
  }

    /**
     * With baseY 0 and spacing 2, input 3 gives 2 and input -1 gives 0.
     */
    public float clampToBounds(float f) {
        return Math.max(bounds.baseY, Math.min(bounds.spacing, f));
    }
   public float getOverscrollDistance(float f) {
        if (f < bounds.baseY) {
            return Math.abs(f - bounds.baseY);
        }
        if (f > bounds.spacing) {
            return Math.abs(f - bounds.spacing);
        }
        return 0.0f;
    }

    /**
     * Returns the current animator even when no animation starts, so the result may be null or a
     * finished one.
     */
    public ObjectAnimator animateToBounds() {
        float oldY = stackScroll;
        float newY = clampToBounds(oldY);
        if (Float.compare(newY, oldY) != 0) {
            animateTo(oldY, newY, null);
        }
        return scrollAnimator;
    }

    public boolean snapToBounds() {
        float y = stackScroll;
        float clamp = clampToBounds(y);
        if (Float.compare(clamp, y) == 0) {
            return false;
        }
        setStackScroll(clamp);
        return true;
    }

    public boolean isOutOfBounds() {
        return Float.compare(getOverscrollDistance(stackScroll), 0.f) != 0;
    }

  /**
   * Scales by the grid height and truncates, e.g. 0.5 with height 801 gives 400.
   */
  public int toPixelOffset(float target) {
      return (int) (target * bounds.gridRect.height());
  }

  public void stopScroller() {
    if(!scroller.isFinished()) {
        scroller.abortAnimation();
    }
  }

  public void animateTo(float oldY, float newY, Runnable runnable) {
    // An animation still in progress jumps straight to its target first
    if(scrollAnimator != null && scrollAnimator.isRunning()) {
       // The zero-length startScroll moves the scroller to that target's pixel offset before it is
       // stopped below.
       setStackScroll(targetScroll);
       scroller.startScroll(0, toPixelOffset(targetScroll), 0, 0, 0);
    }

    stopScroller();

    TransformUtils.cancelAnimator(scrollAnimator);
    this.targetScroll = newY;
        scrollAnimator = ObjectAnimator.ofFloat(this, "stackScroll", new float[]{oldY, newY});
        scrollAnimator.setDuration(config.animationDuration);
        scrollAnimator.setInterpolator(config.animationInterpolator);
    scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
    scrollAnimator.addListener(new ScrollEndListener(this, runnable));
    scrollAnimator.start();
    }
}
