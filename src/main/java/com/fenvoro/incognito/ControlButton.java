/*
 * Makes a faint view that the user drags with a finger and that, on release, slides to the nearest
 * edge of its parent, with its place along that edge encoded in 1/10000 of the free space, the
 * same encoding EdgeLayout reads. Each touch event goes first to a GestureDetector; while it
 * consumes moves, the view follows the raw offset from ACTION_DOWN. On an ACTION_UP it does not
 * consume, the snap target goes into pendingLayoutParams, an animation runs with dragEndListener,
 * and hideRunnable is queued. savePosition and loadPosition write and read layout params in
 * default shared preferences, and snapped gates the save.
 */
package com.fenvoro.incognito;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DragEndListener;
import unnamed.DragGestureListener;
import unnamed.HideRunnable;

public class ControlButton extends View {
    // detects drag gestures
    public GestureDetector gestureDetector;

    // for drag to move gesture
    public float downRawX;
    public float downRawY;

    /**
     * Gap to the parent's edges in pixels, 5 dp: density 2.0 gives 10.
     */
    public int edgeMargin;
    /**
     * Set by a snap and cleared by savePosition, so each snap is saved at most once.
     */
    public boolean snapped;
    public FrameLayout.LayoutParams pendingLayoutParams;

    // listener
    public AnimatorListenerAdapter dragEndListener = new DragEndListener(this);
    public Runnable hideRunnable = new HideRunnable(this);

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = context.getResources().getDisplayMetrics().density;
        edgeMargin = Math.round(density * 5);
        setAlpha(0.2f);

        gestureDetector = new GestureDetector(context, new DragGestureListener(this));
        // With long press off, a finger held still never turns into a long press, and the detector
        // keeps reporting the movement that follows.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public static FrameLayout.LayoutParams getPendingLayoutParams(ControlButton button) {
        return button.pendingLayoutParams;
    }

    // restore the layoutParams saved by savePosition.
    public void loadPosition() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The cast needs FrameLayout.LayoutParams, so the view must already sit in a FrameLayout
        // or subclass; each stored key falls back to the current value, so with nothing saved the
        // position is unchanged.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = sharedPreferences.getInt("ControlButtonGravity", layoutParams.gravity);
        layoutParams.leftMargin = sharedPreferences.getInt("ControlButtonLeftMargin", layoutParams.leftMargin);
        layoutParams.rightMargin = sharedPreferences.getInt("ControlButtonRightMargin", layoutParams.rightMargin);
        layoutParams.topMargin = sharedPreferences.getInt("ControlButtonTopMargin", layoutParams.topMargin);
        layoutParams.bottomMargin = sharedPreferences.getInt("ControlButtonBottomMargin", layoutParams.bottomMargin);
        setLayoutParams(layoutParams);
    }

    // save the layoutParams.
    public void savePosition() {
        if (!snapped) {
            return;
        }
        snapped = false;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        editor.putInt("ControlButtonGravity", layoutParams.gravity);
        editor.putInt("ControlButtonLeftMargin", layoutParams.leftMargin);
        editor.putInt("ControlButtonRightMargin", layoutParams.rightMargin);
        editor.putInt("ControlButtonTopMargin", layoutParams.topMargin);
        editor.putInt("ControlButtonBottomMargin", layoutParams.bottomMargin);
        editor.apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result decides below whether a move drags and
        // whether a release snaps.
        boolean isGestureEvent = gestureDetector.onTouchEvent(event);

        float pointX = event.getRawX();
        float pointY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // coordinates taken relative to it; removeCallbacks stops a hide queued by an
                // earlier release.
                downRawX = pointX;
                downRawY = pointY;
                removeCallbacks(hideRunnable);
                setAlpha(0.8f);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isGestureEvent) {
                    // Translation is the finger's offset since ACTION_DOWN: down at (300, 500) and
                    // now at (340, 480) shifts the view by 40 and -20.
                    setTranslationX(pointX - downRawX);
                    setTranslationY(pointY - downRawY);
                    setAlpha(0.8f);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isGestureEvent) {
                    // drag end, snap to the nearest edge with an animation

                    View parent = (View) getParent();
                    pendingLayoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) getLayoutParams());
                    pendingLayoutParams.gravity = Gravity.NO_GRAVITY;

                    float destX;
                    float destY;

                    // pick the edge: top, bottom, else left or right; the position along it is kept in 1/10000 units.
                    if (getY() < getHeight()) {
                        pendingLayoutParams.gravity = Gravity.TOP;

                        destY = edgeMargin;
                        if (getX() < edgeMargin) {
                            destX = edgeMargin;
                        } else if (getX() > parent.getWidth() - edgeMargin - getWidth()) {
                            destX = parent.getWidth() - edgeMargin - getWidth();
                        } else {
                            destX = getX();
                        }
                        pendingLayoutParams.topMargin = edgeMargin;
                        // Fraction of the free width, with topMargin equal to edgeMargin here:
                        // edgeMargin 10, parent width 1000, view width 100 and destX 455 give (455
                        // - 10) / 880 = 0.5057, stored as 5057.
                        pendingLayoutParams.leftMargin = Math.round(10000f * (destX - pendingLayoutParams.topMargin) / (parent.getWidth() - edgeMargin * 2 - getWidth()));
                    } else if (getY() + getHeight() > parent.getHeight() - getHeight()) {
                        pendingLayoutParams.gravity = Gravity.BOTTOM;

                        destY = parent.getHeight() - edgeMargin - getHeight();
                        if (getX() < edgeMargin) {
                            destX = edgeMargin;
                        } else if (getX() > parent.getWidth() - edgeMargin - getWidth()) {
                            destX = parent.getWidth() - edgeMargin - getWidth();
                        } else {
                            destX = getX();
                        }
                        pendingLayoutParams.bottomMargin = edgeMargin;
                        pendingLayoutParams.leftMargin = Math.round(10000f * (destX - pendingLayoutParams.bottomMargin) / (parent.getWidth() - edgeMargin * 2 - getWidth()));
                    } else {
                        if (getX() + getWidth() / 2 < parent.getWidth() / 2) {
                            pendingLayoutParams.gravity = Gravity.LEFT;

                            destX = edgeMargin;
                            destY = getY();
                            pendingLayoutParams.leftMargin = edgeMargin;
                            // Same encoding along the height: leftMargin equals edgeMargin here,
                            // so this is (destY - edgeMargin) over the free height, times 10000.
                            pendingLayoutParams.topMargin = Math.round(10000f * (destY - pendingLayoutParams.leftMargin) / (parent.getHeight() - edgeMargin * 2 - getHeight()));
                        } else {
                            pendingLayoutParams.gravity = Gravity.RIGHT;
                            destX = parent.getWidth() - edgeMargin - getWidth();
                            destY = getY();
                            pendingLayoutParams.rightMargin = edgeMargin;
                            pendingLayoutParams.topMargin = Math.round(10000f * (destY - pendingLayoutParams.rightMargin) / (parent.getHeight() - edgeMargin * 2 - getHeight()));
                        }
                    }

                    animate()
                            .x(destX)
                            .y(destY)
                            .setDuration(100)
                            .setListener(dragEndListener);

                    // Queues hideRunnable to run after 2 s unless a later ACTION_DOWN removes it
                    // first.
                    postDelayed(hideRunnable, 2000);
                    snapped = true;
                    // Returning true skips View's own handling of this release, such as performing
                    // a click.
                    return true;
                } else {
                    // A release the detector consumed restores the idle alpha of 0.2 and goes on
                    // to View's handling.
                    setAlpha(0.2f);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
