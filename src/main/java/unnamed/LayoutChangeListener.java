/*
 * Keeps a QuickControlBar's derived sizes and position in step with each layout pass. Corrective
 * scrolls are posted to the bar's handler rather than run inside the layout callback. Afterwards
 * the bar's listener, if set, is told the current left and bottom margins.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class LayoutChangeListener
            implements android.view.View.OnLayoutChangeListener {
        public final QuickControlBar quickControlBar;

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Usable bar width is the view width minus the starter button. For example, left 100,
            // right 800 and a 120-pixel starter give 580.
            QuickControlBar.setBarWidth(quickControlBar, (right - left) - QuickControlBar.accessStarterButton(quickControlBar).getWidth());
            // A top edge above the allowed top margin, or a right edge short of the starter width,
            // each queue a scroll to bring the bar back.
            if(top < QuickControlBar.accessTopMargin(quickControlBar)) {
                QuickControlBar.accessHandler(quickControlBar).post(new ScrollBottomRunnable(this));
            }
            if(right < QuickControlBar.accessStarterWidth(quickControlBar)) {
                QuickControlBar.accessHandler(quickControlBar).post(new ScrollRightRunnable(this));
            }
            if(QuickControlBar.accessListener(quickControlBar) != null) {
                // The bar's layout params must be MarginLayoutParams, or this cast throws a
                // ClassCastException.
                ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams)quickControlBar.getLayoutParams();
                QuickControlBar.accessListener(quickControlBar).onBarMoved(layoutparams.leftMargin, layoutparams.bottomMargin);
            }
        }

         public LayoutChangeListener(QuickControlBar quickcontrolbar) {
            super();
            quickControlBar = quickcontrolbar;
        }
    }
