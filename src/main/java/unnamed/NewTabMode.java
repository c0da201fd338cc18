package unnamed;

/**
 * What a new tab opens (stored by name in new_tab_mode).
 */
public enum NewTabMode {
    /**
     * Stored by name, so renaming a constant stops saved values from matching it.
     */
    HOMEPAGE, START_PAGE
}
