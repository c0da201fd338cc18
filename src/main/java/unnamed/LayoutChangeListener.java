package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the bar's width and position in step with its layout. Width is the bar's width minus the
 * starter button's width.
 */
public class LayoutChangeListener
            implements android.view.View.OnLayoutChangeListener {
        public final QuickControlBar quickControlBar;

        @Override
        public void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1, int k1, int l1) {
            // For example, left 0, right 500 and a 60 wide starter button give 440.
            QuickControlBar.setBarWidth(quickControlBar, (k - i) - QuickControlBar.accessStarterButton(quickControlBar).getWidth());
            // If the top goes above the top margin, a scroll back is posted, rather than moving
            // the bar during the layout pass.
            if(j < QuickControlBar.accessTopMargin(quickControlBar)) {
                QuickControlBar.accessHandler(quickControlBar).post(new ScrollBottomRunnable(this));
            }
            if(k < QuickControlBar.accessStarterWidth(quickControlBar)) {
                QuickControlBar.accessHandler(quickControlBar).post(new ScrollRightRunnable(this));
            }
            // The listener is optional, and reports the margins after every layout change.
            if(QuickControlBar.accessListener(quickControlBar) != null) {
                ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams)quickControlBar.getLayoutParams();
                QuickControlBar.accessListener(quickControlBar).onBarMoved(layoutparams.leftMargin, layoutparams.bottomMargin);
            }
        }

         public LayoutChangeListener(QuickControlBar quickcontrolbar) {
            super();
            quickControlBar = quickcontrolbar;
        }
    }
