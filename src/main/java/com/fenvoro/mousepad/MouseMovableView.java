/*
 * Turns single-touch gestures into listener calls, and posts a delayed task when a touch begins,
 * timed to the system long-press timeout. onTouchEvent keeps the down position and a dragging
 * flag. A move beyond the touch slop removes the pending task and switches to dragging, after
 * which each move reports its offset from the down point. Up and cancel remove the task and report
 * onUp.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.LongPressTask;

public class MouseMovableView extends FrameLayout {
  private static final String TAG = MouseMovableView.class.getCanonicalName();

  public Listener mListener;

  public Handler mHandler = new Handler();

  public Runnable longPressRunnable = new LongPressTask(this);

  public MouseMovableView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public static Listener getListener(MouseMovableView view) {
    return view.mListener;
  }

  public float downX;
  public float downY;
  public boolean dragging;

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Raw screen coordinates are used, so positions do not shift if the view itself moves during
    // the gesture.
    float x = ev.getRawX() / ev.getXPrecision();
    float y = ev.getRawY() / ev.getYPrecision();

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dragging = false;
        downX = x;
        downY = y;
        // mListener must be set before touches arrive, since these calls have no null check.
        mListener.onDown();
        mHandler.postDelayed(longPressRunnable,
            ViewConfiguration.getLongPressTimeout());
        break;
      case MotionEvent.ACTION_MOVE:
        float deltaX = x - downX;
        float deltaY = y - downY;
        // Deltas are measured from the down point, not from the previous event, so onMove receives
        // cumulative offsets, and the move that first passes the slop only starts dragging. The
        // slop is compared squared: slop 8 gives 64, so a 6,6 move (72) starts dragging.
        if (dragging) {
          mListener.onMove(deltaX, deltaY);
        } else if ((deltaX * deltaX + deltaY * deltaY) >
            ViewConfiguration.get(getContext()).getScaledTouchSlop() *
                ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          mHandler.removeCallbacks(longPressRunnable);
          dragging = true;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // ACTION_CANCEL is handled like ACTION_UP, so a cancelled touch removes the long-press task.
        mHandler.removeCallbacks(longPressRunnable);
        mListener.onUp();
        break;
    }
    // Always consumes the event, so the rest of the gesture keeps arriving here.
    return true;
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  public static class Listener {
    public void onDown() {
      throw null;
    }

    public void onLongPress() {
    }

    public void onUp() {
    }

    public void onMove(float deltaX, float deltaY) {
      throw null;
    }
  }
}
