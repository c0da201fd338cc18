package unnamed;

/**
 * Colour theme of the browser (stored by name in puffin_5_color_theme).
 */
public enum ColorTheme {
    /**
     * themeId is what the start page matches, so each value must stay as it is.
     */
    DEFAULT("default"), DARK("dark");

    /** The theme's id on the start page. */
    public final String themeId;

    ColorTheme(String themeId) {
        this.themeId = themeId;
    }
}
