/*
 * Holds one mutable boolean that callers can read and change in place.
 */
package unnamed;

public class BooleanFlag {
    public boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
