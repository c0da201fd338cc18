package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

/**
 * Turns drag gestures on the pad into cursor moves and click, drag, pan or scroll events,
 * depending on the isTouching and isMouseShown flags.
 */
public class CursorDragListener extends MouseMovableView.Listener {
   public final MousePadView mousePadView;

   public CursorDragListener(MousePadView mousePadView) {
      this.mousePadView = mousePadView;
   }

   @Override
   public void onLongPress() {

      // The listener set on the new animation is expected to react when the long press finishes.
      MousePadView.triggerCircleAnimation(mousePadView);
      CircleAnimation circleAnimation = MousePadView.getCircleAnimation(mousePadView);
      circleAnimation.setAnimationListener(new CircleAnimationListener(this));
   }

   @Override
   public void onDown() {
      MousePadView mousePadView = this.mousePadView;
      mousePadView.isDragging = true;
      // The drag starts at the cursor's present top-left, and onMove adds deltas to it.
      mousePadView.lastTouchX = MousePadView.getMouseCursor(mousePadView).getLeft();
      mousePadView = this.mousePadView;
      mousePadView.lastTouchY = MousePadView.getMouseCursor(mousePadView).getTop();
   }

   @Override
   public void onUp() {
      // A pending circle animation is cancelled and its view removed, so a short press leaves no
      // circle behind.
      CircleAnimation circleAnimation = MousePadView.getCircleAnimation(this.mousePadView);
      if (circleAnimation != null) {
         circleAnimation = MousePadView.getCircleAnimation(this.mousePadView);
         circleAnimation.cancel();
         MousePadView.getMousePadLayout(this.mousePadView).removeView(MousePadView.getCircleView(this.mousePadView));
         circleAnimation = null;
         MousePadView.setCircleAnimation(this.mousePadView, circleAnimation);
      }

      MousePadView.getMouseCursorImage(this.mousePadView).setImageResource(DrawableResources.icon_cursor_default);
      MousePadView view;
      // With no movement, touching means drag and not touching means click; after movement,
      // touching means a middle click.
      if (!this.mousePadView.isMouseShown && this.mousePadView.isTouching) {
         view = this.mousePadView;
         view.sendDragEvent();
      } else if (this.mousePadView.isTouching) {
         view = this.mousePadView;
         MousePadView.triggerMiddleClick(view);
      } else if (!this.mousePadView.isMouseShown) {
         view = this.mousePadView;
         view.sendClickEvent();
      }

      // All gesture flags are reset so the next press starts clean.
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
      CircleAnimation circleAnimation = MousePadView.getCircleAnimation(this.mousePadView);
      if (circleAnimation != null) {
         circleAnimation = MousePadView.getCircleAnimation(this.mousePadView);
         circleAnimation.cancel();
      }

      // Deltas are taken from the press origin, not from the last move; dx 5 from left 100 moves
      // to 105.
      float x = this.mousePadView.lastTouchX + dx;
      float y = this.mousePadView.lastTouchY + dy;
      this.mousePadView.moveMouseCursor(x, y);
      // The first move while touching switches to the drag icon and sends a right click; later
      // moves pan or scroll.
      if (this.mousePadView.isTouching && !this.mousePadView.isMouseShown) {
         MousePadView.getMouseCursorImage(this.mousePadView).setImageResource(DrawableResources.icon_cursor_drag);
         MousePadView.triggerRightClick(this.mousePadView);
      } else {
         if (this.mousePadView.isTouching) {
            MousePadView.triggerPanEvent(this.mousePadView);
         } else {
            this.mousePadView.sendScrollEvent();
         }
      }
      // Set after the branch so only the first move sees isMouseShown false.
      this.mousePadView.isMouseShown = true;
   }
}
