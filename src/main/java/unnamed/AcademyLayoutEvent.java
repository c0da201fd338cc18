package unnamed;

/**
 * The menu switched the academy layout (a SettingsStore.Mode ordinal).
 */
public class AcademyLayoutEvent {
    /**
     * A SettingsStore.Mode ordinal, so reordering that enum changes what a value means.
     */
    public final int layout;

    public AcademyLayoutEvent(int layout) {
        this.layout = layout;
    }
}
