/*
 * On each layout change of the observed view, passes its new width and height to the MainView's
 * mouse pad through layoutMousePad.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

public class MainViewLayoutListener implements View.OnLayoutChangeListener {
    public final MainView mainView;

    public MainViewLayoutListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        if (MainView.accessMousePadView(this.mainView) != null) {
            // Only a size change counts: moving left from 0 to 10 and right from 100 to 110 keeps
            // width 100 and is skipped.
            if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                MainView.accessMousePadView(this.mainView).layoutMousePad(width, height);
            }
        }
    }
}
