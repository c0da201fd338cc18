/*
 * Animator update listener that feeds each animated float to a PulseDrawable for one PulseState:
 * it sets the progress, updates the pulse, then invalidates so the drawable redraws with the new
 * values.
 */
package unnamed;

import android.animation.ValueAnimator;

public class DrawableAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final PulseDrawable pulseDrawable;
  public final PulseDrawable.PulseState state;
  
  public DrawableAnimationListener(PulseDrawable d, PulseDrawable.PulseState st) {
    pulseDrawable = d;
    state = st;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float factor = (Float)animation.getAnimatedValue();
    pulseDrawable.setPulseProgress(factor, state);
    pulseDrawable.updatePulse(factor, state, false);
    pulseDrawable.invalidateSelf();
  }
}
