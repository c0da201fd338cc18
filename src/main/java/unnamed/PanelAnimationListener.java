/*
 * Cleans up once a mouse pad animation ends: the circle view is always removed from the pad
 * layout. Unless the host's retainCircle is set, the track pad is also hidden and the stored
 * circle animation is cleared, so nothing holds the finished animation. Start and repeat events
 * need no handling.
 */
package unnamed;

import android.view.animation.Animation;

public class PanelAnimationListener
            implements android.view.animation.Animation.AnimationListener {
        public final AnimationHost this$1;

        @Override
        public void onAnimationEnd(Animation animation) {
            MousePadView.getMousePadLayout(this$1.this$0).removeView(MousePadView.getCircleView(this$1.this$0));
            if(!this$1.retainCircle) {
                MousePadView.getTrackPad(this$1.this$0).hide();
                MousePadView.setCircleAnimation(this$1.this$0, ((CircleAnimation) (null)));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

         public PanelAnimationListener(AnimationHost animationhost) {
            super();
            this$1 = animationhost;
        }
    }
