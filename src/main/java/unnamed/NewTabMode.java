package unnamed;

/**
 * What a new tab opens (stored by name in new_tab_mode).
 */
public enum NewTabMode {
    START_PAGE
}
