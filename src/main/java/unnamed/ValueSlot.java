/*
 * Mutable record holding an index, a value entry and an ApiCall source.
 */
package unnamed;

public final class ValueSlot {

    public int index;
    public ValueEntry<?> value;
    public ApiCall source;

    public ValueSlot() {
    }
}
