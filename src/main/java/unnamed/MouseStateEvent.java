/*
 * Immutable value object carrying a single enabled flag, fixed at construction.
 */
package unnamed;

public class MouseStateEvent
{
    public final boolean enabled;

    public MouseStateEvent(boolean enabled)
    {
        this.enabled = enabled;
    }
}
