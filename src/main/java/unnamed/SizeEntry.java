package unnamed;

/**
 * One width and height in pixels, as a page's icon link or a web app manifest lists it.
 */
public class SizeEntry {
    public final int width;
    public final int height;

    public SizeEntry(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
