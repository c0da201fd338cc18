package unnamed;

/**
 * The toolbar's address area was clicked.
 */
public class ToolbarActionEvent {
}
