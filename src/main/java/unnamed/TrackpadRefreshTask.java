/*
 * Runnable that calls onLongPress on the listener that TrackpadView.getListener returns for its
 * trackpad view.
 */
package unnamed;

import com.fenvoro.mousepad.TrackpadView;

public class TrackpadRefreshTask implements Runnable {
    public final TrackpadView trackpadView;

    public TrackpadRefreshTask(TrackpadView trackpadView) {
        this.trackpadView = trackpadView;
    }

    @Override
    public void run() {
        TrackpadView.getListener(trackpadView).onLongPress();
    }
}
