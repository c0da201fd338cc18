package unnamed;

/**
 * Which tab the browser opens with (stored by name in SETTINGS_START_TAB_OPTION).
 */
public enum StartTabOption {
    /**
     * Stored by name, so renaming this constant stops a saved setting from matching.
     */
    RESTORE_TAB
}
