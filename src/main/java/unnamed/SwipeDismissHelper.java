/*
 * Detects and animates the swipe of one child along a single axis chosen by orientation:
 * horizontal uses x, width and translationX, and anything else uses y, height and translationY.
 * onInterceptTouchEvent asks the callback for a target on down, then returns true once movement
 * passes touchSlop; up and cancel reset the target and the swiping flag. The other helpers turn a
 * translation into fade alpha, allowed direction and an animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class SwipeDismissHelper {
    public static LinearInterpolator interpolator;
    public interface SwipeCallback {
    }

    static {
        SwipeDismissHelper.class.getCanonicalName();
        interpolator = new LinearInterpolator();
    }

    public SwipeCallback callback;
    /**
     * Static, so shared by every instance: the fraction of the screen length a view may move
     * before it starts to fade.
     */
    public static float dismissThreshold = 0.15f;
    /**
     * Holds the touch position at the down event. Once a swipe starts, it becomes touch position
     * minus current translation, so subtracting it from a later touch position gives a translation
     * that continues from the current one.
     */
    public float dragOffset;
    public float minAlpha = 0;
    public float minFlingDistance = 100;
    public float minVelocity;
    public int orientation;
    public int animationMinDuration = 75;
    public int animationMaxDuration = 150;
    public boolean canSwipeEnd = true;
    public boolean canSwipeStart = true;
    public boolean rtl;
    public float touchSlop;
    public View swipingView;
    public boolean swiping;
    public boolean touchStarted;
    public VelocityTracker velocityTracker;

    public SwipeDismissHelper(int orientation, SwipeCallback callback, float minVelocity, float touchSlop) {
        this.callback = callback;
        this.orientation = orientation;
        // One tracker per helper, cleared at each down event and fed with down and move events.
        this.velocityTracker = VelocityTracker.obtain();
        this.minVelocity = minVelocity;
        this.touchSlop = touchSlop;
    }

    public final float getSize(View view) {
        // Uses the display's width or height, not the view's own size.
        DisplayMetrics size = view.getContext().getResources().getDisplayMetrics();

        if (this.orientation == LinearLayout.HORIZONTAL) {
            return size.widthPixels;
        } else {
            return size.heightPixels;
        }
    }

    public final float getTouchPosition(MotionEvent event) {
        if (this.orientation == LinearLayout.HORIZONTAL) {
            return event.getX();
        } else {
            return event.getY();
        }
    }

    public final float getTranslation(View view) {
        if (this.orientation == LinearLayout.HORIZONTAL) {
            return view.getTranslationX();
        } else {
            return view.getTranslationY();
        }
    }

    public static View getSwipingView(SwipeDismissHelper helper) {
        return helper.swipingView;
    }

    public float getFadeAlpha(View view) {
        final float translation = this.getTranslation(view);
        final float length = this.getSize(view);
        final float fadeRange = 0.65f * length;
        float alpha = 1;

        // Example with a 1000 px length: the threshold is 150 and fadeRange is 650. A translation
        // of 475 gives 1 - 325/650 = 0.5. A translation of -475 falls to the second branch and
        // gives (150 - 475)/650 + 1 = 0.5. A translation of 100 gives about 1.38, which is clamped
        // to 1.
        if (translation >= (length * dismissThreshold)) {
            alpha = 1.0f - (translation - (length * dismissThreshold)) / fadeRange;
        } else if (translation < ((1.0f - dismissThreshold) * length)) {
            alpha = ((length * dismissThreshold) + translation) / fadeRange + (1.0f);
        }

        // The alpha is clamped to [0, 1] and then raised to at least minAlpha.
        alpha = Math.min(alpha, 1);
        alpha = Math.max(alpha, 0);
        alpha = Math.max(this.minAlpha, alpha);
        return alpha;
    }

    public final boolean canSwipeTowards(float translation) {
        // Zero or negative translation counts as the start side in left-to-right layouts and as
        // the end side in right-to-left ones; vertical swipes are always allowed.
        if (this.orientation == LinearLayout.HORIZONTAL) {
            if (this.rtl) {
                if (translation <= 0) {
                    return this.canSwipeEnd;
                } else {
                    return this.canSwipeStart;
                }
            } else {
                if (translation <= 0) {
                    return this.canSwipeStart;
                } else {
                    return this.canSwipeEnd;
                }
            }
        } else {
            return true;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.swiping = false;
                // The callback must be a TabSwipeHandler. A null target leaves swipingView null,
                // so the moves of that gesture are ignored.
                this.swipingView = ((TabSwipeHandler) this.callback).findSwipeTarget(event);
                this.velocityTracker.clear();
                if (this.swipingView == null) {
                    this.touchStarted = false;
                } else {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Direction is read from the target at each down, so canSwipeTowards follows
                    // that target's own layout direction.
                    this.rtl = View.LAYOUT_DIRECTION_RTL == this.swipingView.getLayoutDirection();

                    ((TabSwipeHandler) this.callback).onTouchTarget(this.swipingView);
                    this.touchStarted = true;
                    this.velocityTracker.addMovement(event);
                    this.dragOffset = this.getTouchPosition(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.swiping = false;
                this.swipingView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.swipingView != null) {
                    this.velocityTracker.addMovement(event);
                    x = this.getTouchPosition(event);

                    // Example with touchSlop 8: after a down at 100, a move to 109 is 9 away, so
                    // the swipe starts, and with translation 0 the offset becomes 109.
                    if (Math.abs(x - this.dragOffset) > this.touchSlop) {
                        ((TabSwipeHandler) this.callback).onStartSwipe(this.swipingView);
                        this.swiping = true;
                        this.dragOffset = x - this.getTranslation(this.swipingView);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.swiping = false;
                this.swipingView = null;
                break;
        }
        // True lets the parent take the rest of the gesture; it stays false until a move passes
        // the slop.
        return this.swiping;

    }

    /**
     * Builds the animator but does not start it.
     */
    public final ObjectAnimator createTranslationAnimator(View view, float endValue) {
        if (this.orientation == LinearLayout.HORIZONTAL) {
            return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, endValue);
        } else {
            return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endValue);
        }
    }
}
