/*
 * Drags the mouse pad. Touch down records the pad's current left and top. Each move places the pad
 * at that origin plus the given offset.
 */
package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

public class MouseMovableDragListener extends MouseMovableView.Listener {
    public final MousePadView mousePad;

    public MouseMovableDragListener(MousePadView mousePad) {
        this.mousePad = mousePad;
    }

    @Override
    public void onDown() {
        mousePad.lastTouchX = MousePadView.accessMousePad(mousePad).getLeft();
        mousePad.lastTouchY = MousePadView.accessMousePad(mousePad).getTop();
    }

    @Override
    public void onMove(float dx, float dy) {
        // For example, left 100 and dx 15 place the pad at x 115.
        MousePadView.callMoveMousePad(mousePad, dx + ((float) mousePad.lastTouchX), dy + ((float) mousePad.lastTouchY));
    }
}
