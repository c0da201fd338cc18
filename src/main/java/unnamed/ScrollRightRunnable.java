/*
 * Runnable that moves the quick control bar left by its full width and reapplies the layout params
 * so the new margin takes effect. The bar's params must be MarginLayoutParams, or the cast fails.
 */
package unnamed;

import android.view.ViewGroup;

public class ScrollRightRunnable implements Runnable {
   public final LayoutChangeListener quickControlListener;

   public ScrollRightRunnable(LayoutChangeListener quickControlListener) {
      this.quickControlListener = quickControlListener;
   }

   @Override
   public void run() {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.quickControlListener.quickControlBar.getLayoutParams();
      // A bar width of 240 gives a left margin of -240.
      marginLayoutParams.leftMargin = -QuickControlBar.accessBarWidth(this.quickControlListener.quickControlBar);
      this.quickControlListener.quickControlBar.setLayoutParams(marginLayoutParams);
   }
}
