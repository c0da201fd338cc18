/*
 * Declares a `call` method on top of `Base` that takes no arguments and returns nothing.
 */
package unnamed;

public interface Action extends Base {
    void call();
}
