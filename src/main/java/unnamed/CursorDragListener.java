/*
 * Turns gestures reported by a MouseMovableView into mouse-pad actions on a MousePadView, all
 * through state stored on that view: isDragging, isMouseShown, isTouching and lastTouchX/Y. A long
 * press starts a circle animation, and a down event records the cursor's origin. Each move places
 * the cursor relative to that origin and sends a right-click, pan or scroll. Up cancels the
 * animation, sends a drag, middle click or click, and resets all three flags. A down event must
 * come before any move, or moves are measured from a stale origin.
 */
package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

public class CursorDragListener extends MouseMovableView.Listener {
   public final MousePadView mousePadView;

   public CursorDragListener(MousePadView mousePadView) {
      this.mousePadView = mousePadView;
   }

   @Override
   public void onLongPress() {

      // The listener is attached to whatever animation the start call stored on the view.
      MousePadView.callStartCircleAnimation(mousePadView);
      CircleAnimation circleAnimation = MousePadView.accessCircleAnimation(mousePadView);
      circleAnimation.setAnimationListener(new CircleAnimationListener(this));
   }

   @Override
   public void onDown() {
      MousePadView mousePadView = this.mousePadView;
      mousePadView.isDragging = true;
      // The cursor's current top-left corner becomes the origin for every later move until the
      // next down event.
      mousePadView.lastTouchX = MousePadView.accessMouseCursor(mousePadView).getLeft();
      mousePadView = this.mousePadView;
      mousePadView.lastTouchY = MousePadView.accessMouseCursor(mousePadView).getTop();
   }

   @Override
   public void onUp() {
      CircleAnimation circleAnimation = MousePadView.accessCircleAnimation(this.mousePadView);
      // The animation is cancelled and its circle view is removed from the layout before the
      // reference is nulled, so a later up event skips this block.
      if (circleAnimation != null) {
         circleAnimation = MousePadView.accessCircleAnimation(this.mousePadView);
         circleAnimation.cancel();
         MousePadView.accessMousePadLayout(this.mousePadView).removeView(MousePadView.accessCircleView(this.mousePadView));
         circleAnimation = null;
         MousePadView.setCircleAnimation(this.mousePadView, circleAnimation);
      }

      MousePadView.accessMouseCursorImage(this.mousePadView).setImageResource(DrawableResources.icon_cursor_default);
      MousePadView view;
      // Decision by flags: touching without a move sends a drag event, and touching after a move
      // sends a middle click. No touch and no move is a plain click; no touch after a move sends
      // nothing.
      if (!this.mousePadView.isMouseShown && this.mousePadView.isTouching) {
         view = this.mousePadView;
         view.sendDragEvent();
      } else if (this.mousePadView.isTouching) {
         view = this.mousePadView;
         MousePadView.callSendMiddleClickEvent(view);
      } else if (!this.mousePadView.isMouseShown) {
         view = this.mousePadView;
         view.sendClickEvent();
      }

      view = this.mousePadView;
      view.isDragging = false;
      view = this.mousePadView;
      view.isMouseShown = false;
      view = this.mousePadView;
      view.isTouching = false;
      CircleView circleView = null;
      MousePadView.setCircleView(this.mousePadView, circleView);
   }

   @Override
   public void onMove(float dx, float dy) {
      //cancel Circle Animation
      CircleAnimation circleAnimation = MousePadView.accessCircleAnimation(this.mousePadView);
      if (circleAnimation != null) {
         circleAnimation = MousePadView.accessCircleAnimation(this.mousePadView);
         circleAnimation.cancel();
      }

      // lastTouchX/Y is not updated here, so each move places the cursor at the down origin plus
      // (dx, dy). For example, an origin of 100 and a dx of 15 puts it at x = 115.
      float x = this.mousePadView.lastTouchX + dx;
      float y = this.mousePadView.lastTouchY + dy;
      this.mousePadView.moveMouseCursor(x, y);
      // isMouseShown is set true at the end of every move and is cleared only in onUp, so this
      // right-click branch fires at most once per gesture: on the first move. Later moves pan or
      // scroll.
      if (this.mousePadView.isTouching && !this.mousePadView.isMouseShown) {
         MousePadView.accessMouseCursorImage(this.mousePadView).setImageResource(DrawableResources.icon_cursor_drag);
         MousePadView.callSendRightClickEvent(this.mousePadView);
      } else {
         if (this.mousePadView.isTouching) {
            MousePadView.callSendPanEvent(this.mousePadView);
         } else {
            this.mousePadView.sendScrollEvent();
         }
      }
      this.mousePadView.isMouseShown = true;
   }
}
