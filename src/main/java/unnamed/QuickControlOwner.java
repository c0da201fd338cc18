/*
 * Four boolean queries covering availability, visibility, and whether the mouse pad or gamepad is
 * showing.
 */
package unnamed;

public interface QuickControlOwner
{
    boolean isAvailable();

    boolean isVisible();

    boolean isMousePadShowing();

    boolean isGamepadShowing();
}
