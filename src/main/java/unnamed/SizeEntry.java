package unnamed;

/**
 * One size an icon or image is offered in, in pixels.
 */
public class SizeEntry {
    /**
     * Plain values set once; nothing here checks that they are positive.
     */
    public final int width;
    public final int height;

    public SizeEntry(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
