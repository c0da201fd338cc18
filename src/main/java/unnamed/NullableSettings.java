/*
 * Immutable options value for ClientApi.Options.Optional whose fields are all false or null.
 * DEFAULT is a shared instance, and the getters for the start and end offsets always return null.
 */
package unnamed;

public final class NullableSettings implements ClientApi.Options.Optional {
    public static final NullableSettings DEFAULT = new NullableSettings(false, false, null, false, null, false, null, null);
    public final boolean enabled;
    public final boolean visible;
    public final String label;
    public final boolean pinned;
    public final boolean locked;
    public final String title;
    public final Long startOffset;
    public final Long endOffset;

    // Every instance holds the default values; the arguments are not stored
    public NullableSettings(boolean z, boolean z2, String string, boolean z3, String string2, boolean z4, Long l, Long l2) {
        enabled = false;
        visible = false;
        label = null;
        pinned = false;
        locked = false;
        title = null;
        startOffset = null;
        endOffset = null;
    }

    public final Long getStartOffset() {
        return startOffset;
    }

    public final Long getEndOffset() {
        return endOffset;
    }
}
