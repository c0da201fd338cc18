/*
 * Fades a FadingScrollbar out.
 */
package unnamed;

import android.animation.ValueAnimator;

public class HideAnimationRunnable implements Runnable {

	public final FadingScrollbar target;

	public HideAnimationRunnable(FadingScrollbar mb) {
		this.target = mb;
	}

	@Override
	public void run() {
		// State 1 cancels the running animator and falls through to state 2. Both set state 3 and
		// animate from the current animated value down to 0 over 500 ms, so the fade starts
		// without a jump; other states do nothing.
		switch (target.animationState) {

			case 1:
				target.showHideAnimator.cancel();
				// falls through
			case 2:
				target.animationState = 3;
				target.showHideAnimator.setFloatValues(new float[]{((Float) target.showHideAnimator.getAnimatedValue()).floatValue(), 0.0F});
				target.showHideAnimator.setDuration(500L);
				target.showHideAnimator.start();
			default:
				break;
		}
	}
}
