/*
 * A Runnable that calls MouseTutorialRightClickPageView.showMenuStep on the stored view, so that
 * step can be posted to run later.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

public class ShowFingerRunnable implements Runnable {
    public final MouseTutorialRightClickPageView pageView;

    public ShowFingerRunnable(MouseTutorialRightClickPageView view) {
        pageView = view;
    }

    @Override
    public void run() {
        MouseTutorialRightClickPageView.showMenuStep(pageView);
    }
}
