/*
 * Supplies the text size, colour, size and drawable resource ids that
 * AbstractDataSavingsCircleView asks for when drawing a small data-savings circle, and tints its
 * mask paint. Both constructors call applyColorFilter right after super, so maskPaint must already
 * exist once the superclass constructor returns. The tint is chosen once, at construction, from
 * the activity's fullscreen state and the app colour theme.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinIncognito.R;

import unnamed.AppConfig;
import unnamed.ColorTheme;

public class SmallDataSavingsCircleView extends AbstractDataSavingsCircleView {
  public SmallDataSavingsCircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyColorFilter();
  }

  public SmallDataSavingsCircleView(Context context) {
    super(context);
    applyColorFilter();
  }

  @Override
  public float getTextSize() {
    // getDimensionPixelSize rounds the dimension to whole pixels; the int is then widened to
    // float.
    return getContext().getResources().getDimensionPixelSize(R.dimen.smallText);
  }

  @Override
  public int getBgColor() {
    return R.color.data_savings_circle_bg;
  }

  @Override
  public int getArcColor() {
    return R.color.puffin_global_main_color;
  }

  @Override
  public int getSize() {
    // Returns a dimension resource id, not a pixel size.
    return R.dimen.data_savings_circle_size;
  }

  @Override
  public int getMarkerDrawable() {
    return R.drawable.top_more_datasavings_pointer;
  }

  @Override
  public int getMaskDrawable() {
    return R.drawable.top_more_datasavings_mask;
  }

  public final void applyColorFilter() {
    // SRC_IN keeps the mask's own alpha but replaces its colour with the chosen highlight colour.
    maskPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(getSystemBarColor()), PorterDuff.Mode.SRC_IN));
  }

  /**
   * Only the default theme outside fullscreen gives the default highlight colour; any other theme,
   * or fullscreen in any theme, gives the dark one. The cast throws ClassCastException if the
   * view's context is not a PuffinActivity.
   */
  private int getSystemBarColor() {
    boolean fs = ((PuffinActivity) getContext()).isFullscreen2();
    ColorTheme theme = AppConfig.settings.getColorTheme();
    if (theme == ColorTheme.DEFAULT && !fs) {
      return R.color.puffin_default_popup_highlight_bg;
    }
    return R.color.puffin_dark_popup_highlight_bg;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
