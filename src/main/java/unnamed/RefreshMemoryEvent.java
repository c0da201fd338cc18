package unnamed;

/**
 * Asks the screen to refresh its tabs' memory figures.
 */
public class RefreshMemoryEvent {
}
