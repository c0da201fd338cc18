/*
 * Gives native code bitmaps for the left, center and right text-selection handles. Each attribute
 * pair holds a theme attribute and a bundled fallback drawable. getHandleBitmap resolves the theme
 * value and tries to decode it as a bitmap from two resource sets. If neither decode works, it
 * draws a drawable into a bitmap at its intrinsic size.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.chromium.base.annotations.CalledByNative;

import com.fenvoro.puffinIncognito.R;

public class UIResources {

  /**
   * Index 0 is the theme attribute read through obtainStyledAttributes; index 1 is the app's own
   * drawable, used only when the theme path yields nothing.
   */
  public static final int[] LEFT_HANDLE_ATTRS = {
      android.R.attr.textSelectHandleLeft,
      R.drawable.text_select_handle_left
  };
  public static final int[] CENTER_HANDLE_ATTRS = {
      android.R.attr.textSelectHandle,
      R.drawable.text_select_handle_middle
  };
  public static final int[] RIGHT_HANDLE_ATTRS = {
      android.R.attr.textSelectHandleRight,
      R.drawable.text_select_handle_right
  };

  @CalledByNative
  public static Bitmap getLeftHandleBitmap() {
    return getHandleBitmap(LemonUtilities.sApplicationContext, LEFT_HANDLE_ATTRS);
  }

  @CalledByNative
  public static Bitmap getCenterHandleBitmap() {
    return getHandleBitmap(LemonUtilities.sApplicationContext, CENTER_HANDLE_ATTRS);
  }

  @CalledByNative
  public static Bitmap getRightHandleBitmap() {
    return getHandleBitmap(LemonUtilities.sApplicationContext, RIGHT_HANDLE_ATTRS);
  }

  public static Bitmap getHandleBitmap(Context context, int[] handleAttrs) {
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(handleAttrs);
    int drawableIndex = typedArray.getIndex(0);
    int drawableResId = typedArray.getResourceId(drawableIndex, 0);
    Resources resources = typedArray.getResources();
    // Resources are read before recycle, since a TypedArray must not be used after it is recycled.
    typedArray.recycle();

    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Requests a full decode, not bounds only, into ARGB_8888; the same config is used for the
    // drawn fallback.
    options.inJustDecodeBounds = false;
    options.inPreferredConfig = config;
    Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResId, options);
    // decodeResource gives null for resources that are not bitmap files, such as XML or vector
    // drawables, which leads to the fallbacks.
    if (bitmap != null) return bitmap;

    // Retry with the context's own resources if the theme resolved to other resources.
    if (resources != context.getResources()) {
      bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
      if (bitmap != null) return bitmap;
    }

    // Otherwise draw the theme's drawable into a bitmap.
    typedArray = context.getTheme().obtainStyledAttributes(handleAttrs);
    // The array is obtained again because the first was recycled; getDrawable can inflate
    // non-bitmap drawables.
    Drawable drawable = typedArray.getDrawable(0);

    if(drawable == null) {
      try {
        // If the theme value can't be inflated, the id is looked up in the context's resources,
        // and a missing id becomes null.
        drawable = context.getResources().getDrawable(typedArray.getResourceId(0,0));
      } catch ( Resources.NotFoundException e) {
        drawable = null;
      }
    }

    typedArray.recycle();

    // Find a default drawable.
    if(drawable == null ) {
      // Last resort is the bundled drawable at index 1.
      drawable = context.getResources().getDrawable(handleAttrs[1]);
    }

    // These set the bitmap size; createBitmap requires both to be positive.
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();

    Bitmap fallbackBitmap;
    fallbackBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
    Canvas canvas = new Canvas(fallbackBitmap);
    // Bounds must be set before draw, because a drawable's bounds start empty and it would paint
    // nothing.
    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    drawable.draw(canvas);
    return fallbackBitmap;
  }
}
