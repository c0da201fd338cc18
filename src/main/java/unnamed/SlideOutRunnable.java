package unnamed;

/**
 * Hides the slid-in view once its delay is over.
 */
public class SlideOutRunnable implements Runnable {
    public final SlideVisibilityController controller;

    public SlideOutRunnable(SlideVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Whoever posts this sets the delay; running it only hides.
        controller.hide();
    }
}
