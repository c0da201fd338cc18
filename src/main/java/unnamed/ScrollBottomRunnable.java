package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the quick control bar down until its top is at the top margin, the highest place that
 * dragging allows.
 */
public class ScrollBottomRunnable implements Runnable {
   public final LayoutChangeListener quickControlListener;

   public ScrollBottomRunnable(LayoutChangeListener quickControlListener) {
      this.quickControlListener = quickControlListener;
   }

   @Override
   public void run() {
      QuickControlBar bar = this.quickControlListener.quickControlBar;
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
      // bottomMargin is the parent height minus the top margin and the bar size: 1000 - 40 - 120 =
      // 840 puts the bar's top at 40.
      marginLayoutParams.bottomMargin = ((View)bar.getParent()).getHeight() - QuickControlBar.accessTopMargin(bar) - QuickControlBar.accessQuickControlSize(bar);
      bar.setLayoutParams(marginLayoutParams);
   }
}
