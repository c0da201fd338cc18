package unnamed;

/**
 * The view that hosts the web page (MainView), as the menu asks it which page controls show.
 */
public interface WebPageHost {
    /**
     * True while the mouse pad is shown over the page.
     */
    boolean isMousePadShowing();

    boolean isGamepadShowing();
}
