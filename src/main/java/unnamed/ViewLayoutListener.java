/*
 * After the first global layout, passes the text view's measured width and height to its
 * onSizeChanged, with old sizes of 0.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvoro.app.view.AutoResizeTextView;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AutoResizeTextView autoResizeTextView;

    public ViewLayoutListener(AutoResizeTextView autoResizeTextView) {
        this.autoResizeTextView = autoResizeTextView;
    }

    @Override
    public void onGlobalLayout() {
        this.autoResizeTextView.onSizeChanged(
                this.autoResizeTextView.getWidth(),
                this.autoResizeTextView.getHeight(),
                0, 0);
        // Removing itself keeps later layouts from repeating the call.
        this.autoResizeTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
