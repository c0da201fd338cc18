/*
 * Gives indexed access to size entries, with sizesCount saying how many exist.
 */
package unnamed;

public interface SizeProvider {
    SizeEntry getSize(int index);

    int sizesCount();
}
