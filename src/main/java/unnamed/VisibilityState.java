/*
 * Immutable holder for a single visibility flag set at construction.
 */
package unnamed;

public class VisibilityState {

    public final boolean visible;

    public VisibilityState(boolean visible) {
        this.visible = visible;
    }
}
