/*
 * Immutable pair of two values with value equality.
 */
package unnamed;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Each side is compared through IconFont.equals, and the other object must also be a Pair2.
     */
    public boolean equals(Object o) {
        return o instanceof Pair2 &&
                IconFont.equals(((Pair2) o).first, this.first) &&
                IconFont.equals(((Pair2) o).second, this.second);
    }

    /**
     * XOR of the two hashes, with null counting as 0. So (a, b) and (b, a) hash alike, and (x, x)
     * hashes to 0.
     */
    public int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }

    /**
     * For example, first 1 and second "a" render as "Pair{1 a}".
     */
    public String toString() {
        return StringBuilders.startWith("Pair{").append(String.valueOf(this.first)).append(" ").append(String.valueOf(this.second)).append("}").toString();
    }
}
