package unnamed;

/**
 * The menu asks for the page's shortcut.
 */
public class ShortcutEvent {
}
