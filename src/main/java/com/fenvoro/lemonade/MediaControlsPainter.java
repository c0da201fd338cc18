/*
 * Supplies bitmaps for media player controls: six icons decoded once and shared by all instances,
 * plus a per-instance gesture tutorial image composed at a requested size. A class-wide counter
 * guarded by the class lock tracks live painters. The first construction decodes the shared icons
 * and the last finalization drops them. The tutorial image is redrawn only when the requested
 * dimensions change.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvoro.puffinIncognito.R;
import unnamed.StringResources;

public class MediaControlsPainter {
  
  public Context mContext;

  static class MediaIcons {
    public Bitmap playBitmap;
    public Bitmap pauseBitmap;
    public Bitmap exitFullscreenBitmap;
    public Bitmap fullscreenBitmap;
    public Bitmap muteOnBitmap;
    public Bitmap muteOffBitmap;
    
    public MediaIcons(Context context) {
      Resources res = context.getResources();
      
      playBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_play);
      pauseBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_pause);
      muteOnBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_mute_on);
      muteOffBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_mute_off);
      fullscreenBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_fullscreen);
      exitFullscreenBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_player_exit);
    }
  }
  
  public Bitmap gestureTutorialBitmap;
  
  // Icons shared by all painters, released when the last painter is finalized
  public static MediaIcons icons;
  /**
   * Counts painters constructed but not yet finalized; read and written only while holding the
   * class lock.
   */
  public static int instanceCount = 0;

  public MediaControlsPainter() {
    mContext = LemonUtilities.sApplicationContext;
    
    synchronized (MediaControlsPainter.class) {
    	// The post-increment means only the construction that moves the count from 0 to 1 decodes
    	// icons; later ones reuse them.
    	if (instanceCount++ == 0) {
    		icons = new MediaIcons(mContext);
    	}
    }
  }
  
  public static MediaControlsPainter createNativeCallback() {
    return new MediaControlsPainter();
  }
  
  private Bitmap getExitFullscreenBitmapNativeCallback() {
    return icons.exitFullscreenBitmap;
  }
  
  private Bitmap getFullscreenBitmapNativeCallback() {
    return icons.fullscreenBitmap;
  }
  
  private Bitmap getGestureTutorialBitmapNativeCallback(int width, int height) {
    // Caches the composed image, so a repeat call with the same width and height returns it
    // without redrawing.
    if (gestureTutorialBitmap == null || gestureTutorialBitmap.getWidth() != width || gestureTutorialBitmap.getHeight() != height) {
      Resources res = mContext.getResources();
      
      gestureTutorialBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(gestureTutorialBitmap);
      
      Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.player_tutorial_seek);
      // seekY centers the seek graphic vertically and is also the base for the text baselines 40
      // pixels lower.
      int seekY = (height - bitmap.getHeight()) / 2;
      canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, seekY, null);
      
      bitmap = BitmapFactory.decodeResource(res, R.drawable.player_arrow_vertical);
      // Arrows are centered at one eighth and seven eighths of the width: for width 800 and a
      // 40-pixel arrow, the left edges are (200-40)/2=80 and (1400-40)/2=680, giving centers 100
      // and 700.
      canvas.drawBitmap(bitmap, (width / 4 - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);
      canvas.drawBitmap(bitmap, (width * 7 / 4 - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);
      
      Paint paint = new Paint();
      paint.setColor(Color.WHITE);
      paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      // Converts 16 scaled pixels to raw pixels, so the label size follows the user's font scale.
      paint.setTextSize(16 * res.getDisplayMetrics().scaledDensity);
      paint.setTextAlign(Paint.Align.CENTER);
      
      String text = res.getString(StringResources.gesture_tutorial_brightness);
      // With center alignment, the three labels line up under the left arrow, the seek graphic and
      // the right arrow.
      canvas.drawText(text, width / 8, seekY + 40, paint);
      text = res.getString(StringResources.gesture_tutorial_seek);
      canvas.drawText(text, width / 2, seekY + 40, paint);
      text = res.getString(StringResources.gesture_tutorial_volume);
      canvas.drawText(text, width * 7 / 8, seekY + 40, paint);
    }
    return gestureTutorialBitmap;
  }
  
  private Bitmap getMuteOffBitmapNativeCallback() {
    return icons.muteOffBitmap;
  }
  
  private Bitmap getMuteOnBitmapNativeCallback() {
    return icons.muteOnBitmap;
  }
  
  private Bitmap getPauseBitmapNativeCallback() {
    return icons.pauseBitmap;
  }
  
  private Bitmap getPlayBitmapNativeCallback() {
    return icons.playBitmap;
  }

  @Override
  public void finalize() throws Throwable {
	  synchronized (MediaControlsPainter.class) {
		  // Only the finalizer that returns the count to zero clears the shared icons; a later
		  // construction decodes them again.
		  if (--instanceCount == 0) {
			  icons = null;
		  }
	  }
	  super.finalize();
  }
}
