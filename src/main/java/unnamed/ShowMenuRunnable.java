/*
 * Runs a step of the right-click mouse tutorial. If the page view is still active and attached to
 * a parent, it calls restart; otherwise it sets the view's animating state to false.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class ShowMenuRunnable implements Runnable  {

    public final MouseTutorialRightClickPageView pageView;

    public ShowMenuRunnable(MouseTutorialRightClickPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        if (pageView.isActive && pageView.getParent() != null) {
            MouseTutorialRightClickPageView.restart(pageView);
        } else {
            MouseTutorialRightClickPageView.setAnimating(pageView, false);
        }
    }
}
