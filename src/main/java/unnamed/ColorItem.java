package unnamed;

/**
 * A preset color of the simple color picker, with its name.
 */
public class ColorItem {
    /**
     * Read by Color.red, green and blue; label is shown on its button.
     */
    public final int color;
    public final String label;

    public ColorItem(int color, String label) {
        this.color = color;
        this.label = label;
    }
}
