package unnamed;

/**
 * Asks an open menu to close.
 */
public class MenuDismissEvent {
}
