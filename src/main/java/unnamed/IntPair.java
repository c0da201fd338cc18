/*
 * Immutable holder for two ints, kept in constructor order.
 */
package unnamed;

public class IntPair {
   public final int primary;
   public final int secondary;

   public IntPair(int first, int second) {
      this.primary = first;
      this.secondary = second;
   }
}
