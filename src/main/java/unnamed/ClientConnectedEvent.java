package unnamed;

/**
 * Posted on the app's bus when the engine has connected.
 */
public class ClientConnectedEvent {
}
