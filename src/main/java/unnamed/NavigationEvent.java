package unnamed;

/**
 * The screen opened or loaded a page on the user's behalf.
 */
public class NavigationEvent {
}
