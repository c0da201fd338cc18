package unnamed;

import android.view.View;

/**
 * Close button of the mouse pad: hides the pad in the main view that shows it.
 */
public class MousePadCloseClickListener implements View.OnClickListener {
    public final MousePadView mousePadView;

    public MousePadCloseClickListener(MousePadView mousePadView) {
        this.mousePadView = mousePadView;
    }

    /**
     * The cast assumes the pad's listener is a MainViewListener; any other type throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MainViewListener) MousePadView.accessListener(mousePadView)).mainView.hideMousePad();
    }
}
