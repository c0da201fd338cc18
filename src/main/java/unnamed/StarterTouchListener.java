/*
 * Turns touches on the starter handle into either a drag of the quick control bar or a tap that
 * toggles it. ACTION_DOWN records the raw touch point and the bar's left and bottom margins in the
 * bar's shared state, and clears the drag flag. Later moves measure from that point, and ACTION_UP
 * toggles the bar only if no drag began.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The quick control bar's starter handle: a drag beyond the touch slop moves the bar, a tap
 * slides it in or out.
 */
public class StarterTouchListener implements View.OnTouchListener {
    public final QuickControlBar quickControlBar;

    public StarterTouchListener(QuickControlBar quickControlBar) {
        this.quickControlBar = quickControlBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        QuickControlBar bar = quickControlBar;
        // These are computed before the switch, so on ACTION_DOWN they use the previous touch's
        // point and go unused.
        float dx = event.getRawX() - QuickControlBar.accessTouchDownPoint(bar).x;
        float dy = event.getRawY() - QuickControlBar.accessTouchDownPoint(bar).y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
                QuickControlBar.accessTouchDownPoint(bar).set(event.getRawX(), event.getRawY());
                QuickControlBar.accessStartPosition(bar).set(params.leftMargin, params.bottomMargin);
                // The flag tells whether this touch has become a drag.
                QuickControlBar.setEnabledFlag(bar, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Comparing squared distances avoids a square root: dx 3 and dy 4 give 25, which
                // is checked against the squared slop.
                if (!QuickControlBar.accessIsEnabledFlag(bar) && dx * dx + dy * dy > QuickControlBar.accessTouchSlopSquared(bar)) {
                    QuickControlBar.setEnabledFlag(bar, true);
                }
                if (QuickControlBar.accessIsEnabledFlag(bar)) {
                    QuickControlBar.moveStarter(bar, dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!QuickControlBar.accessIsEnabledFlag(bar)) {
                    QuickControlBar.animateBarToggle(bar);
                }
                return true;
            default:
                return false;
        }
    }
}
