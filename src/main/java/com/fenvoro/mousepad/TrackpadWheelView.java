/*
 * Draws a tiled wheel image and turns single-finger drags into wheel events for a listener. Touch
 * coordinates are divided by 10. onTouchEvent keeps an anchor, the previous point and the current
 * delta, and it sends type 8 on down, 9 when a stroke restarts and 10 on up or cancel. Each event
 * carries the stored deltaX and deltaY. Every move toggles between the normal and reversed images
 * and redraws.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.DrawableResources;
import unnamed.IconFont;

public class TrackpadWheelView extends ImageView {

  public BitmapDrawable wheelDrawable;
  public BitmapDrawable reversedWheelDrawable;

  public boolean reversed;

  public float lastX;
  public float lastY;
  public float anchorX;
  public float anchorY;
  public float deltaX;
  public float deltaY;
  public long lastEventTime;

  public Listener mListener;

  public TrackpadWheelView(Context context,
      AttributeSet attrs) {
    super(context, attrs);

    // A missing drawable leaves its field null, and onDraw then draws nothing for that state.
    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(
        getResources(),
        DrawableResources.mouse_pad_wheel,
        null);

    if (drawable != null) {
      Bitmap bitmap = LemonUtilities.drawableToBitmap(drawable);
      wheelDrawable = new BitmapDrawable(getResources(), bitmap);
      // REPEAT tiling fills any bounds with copies of the bitmap instead of stretching a single
      // copy.
      wheelDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    Drawable reversedDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(
        getResources(),
        DrawableResources.mouse_pad_wheel_rev,
        null);

    if (reversedDrawable != null) {
      Bitmap reversedBitmap = LemonUtilities.drawableToBitmap(reversedDrawable);
      reversedWheelDrawable = new BitmapDrawable(getResources(), reversedBitmap);
      reversedWheelDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
  }

  public void setListener(Listener listener) {
    mListener = listener;
  }

  /**
   * Sends the stored deltaX and deltaY, not values computed for the current event; with no
   * listener set, the event is dropped.
   */
  public void sendWheelEvent(int type) {
    if (mListener != null) {
      mListener.onWheel(type, deltaX, deltaY);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    BitmapDrawable drawable = reversed ? reversedWheelDrawable : wheelDrawable;
    if (drawable != null) {
      // The bounds follow the canvas clip on each draw, so the tiles cover whatever region is
      // being redrawn.
      drawable.setBounds(canvas.getClipBounds());
      drawable.draw(canvas);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Multi-touch events are consumed but ignored, and lastX and lastY are not updated for them.
    if (event.getPointerCount() > 1) {
      return true;
    }

    // Dividing by 10 makes deltas coarse; a 35-pixel drag yields 3.5 units.
    float currentX = event.getX() / 10;
    float currentY = event.getY() / 10;

    long eventTime = event.getEventTime();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        anchorX = lastX = currentX;
        anchorY = lastY = currentY;
        lastEventTime = eventTime;
        sendWheelEvent(8);
        break;
      case MotionEvent.ACTION_MOVE:
        // The displacement from the anchor is positive when the finger moves left or up.
        float dx = anchorX - currentX;
        float dy = anchorY - currentY;

        // Restart the stroke when it is slow or the movement shrinks
        if (eventTime - lastEventTime > 100 ||
            Math.abs(dx) < Math.abs(deltaX)  ||
            Math.abs(dy) < Math.abs(deltaY)) {

          // A stroke restarts when more than 100 ms have passed since the anchor was set or the
          // displacement shrinks on either axis. Type 9 carries the previous delta, then the delta
          // becomes the last step and the anchor moves to the previous point. With anchor 10, last
          // 14 and current 13, |dx| 3 < |deltaX| 4, so deltaX becomes 1 and the anchor becomes 14.
          sendWheelEvent(9);

          deltaX = lastX - currentX;
          deltaY = lastY - currentY;

          anchorX = lastX;
          anchorY = lastY;
          lastEventTime = eventTime;
        } else {
          // Otherwise the delta becomes the cumulative offset from the anchor.
          deltaX = dx;
          deltaY = dy;
        }

        // Toggled on every move, restart or not, so the image alternates with each event.
        reversed = !reversed;
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Type 10 carries the delta from the last move.
        sendWheelEvent(10);
        break;
    }

    // Saved after every single-touch event, so a restart on the next move measures its step from
    // this point.
    lastX = currentX;
    lastY = currentY;


    return true;
  }

  public static class Listener {
    public void onWheel(int what, float dx, float dy) {
      throw null;
    }
  }

}
