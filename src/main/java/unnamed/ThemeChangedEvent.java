package unnamed;

/**
 * The colour theme changed; theme is the new one.
 */
public class ThemeChangedEvent {
    /**
     * Kept beside the new theme so subscribers can see what changed.
     */
    public final ColorTheme previousTheme;
    public final ColorTheme theme;

    public ThemeChangedEvent(ColorTheme previousTheme, ColorTheme theme) {
        this.previousTheme = previousTheme;
        this.theme = theme;
    }
}
