package unnamed;

/**
 * Colour theme of the browser (stored by name in puffin_5_color_theme).
 */
public enum ColorTheme {
    DEFAULT, DARK
}
