package unnamed;

/**
 * The camera of a page's video call is mirrored or unmirrored.
 */
public class CameraToggleEvent {
}
