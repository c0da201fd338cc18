package unnamed;

/**
 * The delayed hide of a SlideVisibilityController.
 */
public class SlideOutRunnable implements Runnable {
    public final SlideVisibilityController controller;

    public SlideOutRunnable(SlideVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
