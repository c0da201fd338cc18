/*
 * Forwards each wheel event unchanged to the mouse pad view through
 * MousePadView.callSendMouseEvent, passing the int and both floats.
 */
package unnamed;

import com.fenvoro.mousepad.TrackpadWheelView;

public class TrackpadWheelListener extends TrackpadWheelView.Listener {

    public final MousePadView mousePadView;

    public TrackpadWheelListener(MousePadView mousePadView) {
        super();
        this.mousePadView = mousePadView;
    }

    @Override
    public void onWheel(int i, float f, float f1) {
        MousePadView.callSendMouseEvent(mousePadView, i, f, f1);
    }
}
