/*
 * Runnable that, when run, calls MouseTutorialDragPageView.setupAnimations with the page view held
 * by its controller.
 */
package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;

public class TutorialDragRunnable implements Runnable {
    public final TutorialDragController controller;

    public TutorialDragRunnable(TutorialDragController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MouseTutorialDragPageView.setupAnimations(controller.pageView);
    }
}
