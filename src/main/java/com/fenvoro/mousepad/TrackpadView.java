/*
 * Interprets touches as a trackpad: one finger moves a cursor, several fingers scroll, and a short
 * touch without movement is a tap. onTouchEvent tracks the down point, the previous position, the
 * pointer count and a gesture mode. Once a finger is more than 10 pixels from the down point, the
 * mode becomes cursor, or scroll if multi-touch has set the scrolling flag. Moves report deltas
 * from the previous event, and the first scroll move emits onGestureStart before onScroll. Up or
 * cancel removes the delayed task and ends with onScrollEnd, onDragEnd or onTap.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import unnamed.TrackpadRefreshTask;

public class TrackpadView extends ImageView {
  private static final String TAG = TrackpadView.class.getCanonicalName();
  public Handler mHandler = new Handler();

  public float lastX;
  public float lastY;
  public long downTime;

  public Runnable longPressRunnable = new TrackpadRefreshTask(this);

  public Listener mListener;

  public TrackpadView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public static Listener getListener(TrackpadView view) {
    return view.mListener;
  }

  private final static int GestureModeNone = 0;
  private final static int GestureModeScroll = 1;
  private final static int GestureModeCursor = 2;

  public int gestureType = GestureModeNone;
  public boolean scrolling;
  public boolean gestureStarted = true;
  public int pointerCount;
  public float downX;
  public float downY;

  /**
   * Enters scroll state from outside the multi-pointer path; clearing gestureStarted makes the
   * next scroll move fire onGestureStart, and a later ACTION_DOWN resets both flags.
   */
  public void enterScrollMode() {
    scrolling = true;
    gestureStarted = false;
    gestureType = GestureModeScroll;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Runs before the switch, so a second finger marks the gesture as scrolling and rearms
    // onGestureStart. Secondary-pointer actions match no case below but still update pointerCount
    // and the last position.
    if (ev.getPointerCount() > 1) {
      if (!scrolling) {
        scrolling = true;
        gestureStarted = false;
      }
    }

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        gestureType = GestureModeNone;
        downX = lastX = ev.getX();
        downY = lastY = ev.getY();
        downTime = ev.getEventTime();
        scrolling = false;
        mHandler.postDelayed(longPressRunnable,
            ViewConfiguration.getLongPressTimeout());
        break;
      case MotionEvent.ACTION_MOVE:
        // The mode is chosen only past 10 pixels from the down point; a move 6,8 away is exactly
        // 10 and stays undecided. Once past it, the delayed task is removed.
        if (Math.sqrt((ev.getX() - downX) * (ev.getX() - downX) +
            (ev.getY() - downY) * (ev.getY() - downY)) > 10) {
          // In scroll state, the mode becomes scroll only while several pointers are down;
          // otherwise it keeps its previous value.
          if (scrolling) {
            if (ev.getPointerCount() > 1) {
              gestureType = GestureModeScroll;
            }
          } else {
            gestureType = GestureModeCursor;
          }
          mHandler.removeCallbacks(longPressRunnable);
        }

        // Reports only when the pointer count matches the previous event's, so the event on which
        // a finger lands or lifts produces no delta.
        if (pointerCount == ev.getPointerCount()) {
          switch (gestureType) {
            case GestureModeNone: break;
            case GestureModeCursor:
              mListener.onMove(ev.getX() - lastX, ev.getY() - lastY);
              break;
            case GestureModeScroll:
              if (!gestureStarted) {
                gestureStarted = true;
                mListener.onGestureStart();
              }
              mListener.onScroll(ev.getX() - lastX, ev.getY() - lastY);
              break;
          }
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mHandler.removeCallbacks(longPressRunnable);

        // A scrolling gesture ends with onScrollEnd if it reached scroll mode and onDragEnd
        // otherwise, even when it never moved.
        if (scrolling) {
          if (gestureType == GestureModeScroll) {
            mListener.onScrollEnd();
          } else {
            mListener.onDragEnd();
          }
        } else if (gestureType != GestureModeCursor) {
          long timeGap = ev.getEventTime() - downTime;
          if (timeGap < 1500)
          mListener.onTap();
        }

        break;
    }

    // Updated after every event, including unmatched actions, so the next move's delta and count
    // comparison start from this event.
    pointerCount = ev.getPointerCount();
    lastX = ev.getX();
    lastY = ev.getY();
    return true;
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  public static class Listener {
    public boolean onGestureStart() {
      throw null;
    }

    public boolean onTap() {
      throw null;
    }

    public boolean onDragEnd() {
      throw null;
    }

    public boolean onScrollEnd() {
      throw null;
    }

    public boolean onScroll(float dx, float dy) {
      throw null;
    }

    public boolean onMove(float dx, float dy) {
      throw null;
    }

    public void onLongPress() {
      throw null;
    }
  }

}
