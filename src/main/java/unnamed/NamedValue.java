/*
 * Holds one name string, fixed when the object is built.
 */
package unnamed;

public final class NamedValue {
    public final String dataName;

    public NamedValue(String dataName) {
        this.dataName = dataName;
    }
}
