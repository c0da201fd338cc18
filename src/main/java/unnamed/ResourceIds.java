/*
 * Holds one resource id constant as a fixed int.
 */
package unnamed;

public final class ResourceIds {
    public static final int touch_visual_feedback = 2130771980;
}
