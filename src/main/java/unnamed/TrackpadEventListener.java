package unnamed;

import android.graphics.Rect;

import com.fenvoro.mousepad.TrackpadView;

/**
 * Turns trackpad gestures into cursor moves and mouse events: a move moves the cursor, a tap
 * clicks, a long press right-clicks and a two-finger scroll sends the wheel's start, move and end.
 */
public class TrackpadEventListener extends TrackpadView.Listener {
    public final MousePadView mousePadView;

    public TrackpadEventListener(MousePadView mousePadView) {
        this.mousePadView = mousePadView;
    }

    @Override
    public boolean onGestureStart() {
        // Sent with zero deltas as each gesture begins.
        MousePadView.callSendMouseEvent(mousePadView, 8, 0, 0);
        return true;
    }

    @Override
    public boolean onTap() {
        mousePadView.sendClickEvent();
        return true;
    }

    @Override
    public boolean onDragEnd() {
        return true;
    }

    @Override
    public boolean onScrollEnd() {
        // The end carries no movement, only zeros.
        MousePadView.callSendMouseEvent(mousePadView, 10, 0, 0);
        return true;
    }

    @Override
    public boolean onScroll(float dx, float dy) {
        // The finger deltas pass through unscaled.
        MousePadView.callSendMouseEvent(mousePadView, 9, dx, dy);
        return true;
    }

    @Override
    public boolean onMove(float dx, float dy) {
        // The new position is the cursor's top-left corner plus the move, e.g. left 100 and dx 5
        // gives 105.
        Rect cursor = mousePadView.getMouseCursorRect();
        mousePadView.moveMouseCursor(cursor.left + dx, cursor.top + dy);
        mousePadView.sendScrollEvent();
        return true;
    }

    /**
     * Returns nothing, unlike the other callbacks.
     */
    @Override
    public void onLongPress() {
        MousePadView.callSendRightClickEvent(mousePadView);
    }
}
