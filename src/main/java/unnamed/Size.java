package unnamed;

/**
 * A width and a height, in pixels or in dip as the caller says.
 */
public class Size {
    public final int mWidth;
    public final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        // Width 320 and height 480 print as 320x480.
        return mWidth + "x" + mHeight;
    }
}
