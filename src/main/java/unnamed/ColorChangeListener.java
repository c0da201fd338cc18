package unnamed;

/**
 * Told the color that a color picker now shows.
 */
public interface ColorChangeListener {
    /**
     * Called each time the shown color changes, with the new color.
     */
    void onColorChanged(int color);
}
