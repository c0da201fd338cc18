/*
 * Adds no members to BaseListener, so an implementer only has to meet BaseListener's contract.
 */
package unnamed;

public interface ExtendedListener extends BaseListener {
}
