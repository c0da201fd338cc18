/*
 * Runs the long-press callback of the listener that MouseMovableView.getListener returns for the
 * given view.
 */
package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

public class LongPressTask implements Runnable {
    public final MouseMovableView movableView;

    public LongPressTask(MouseMovableView movableView) {
        this.movableView = movableView;
    }

    @Override
    public void run() {
        MouseMovableView.getListener(movableView).onLongPress();
    }
}
