package unnamed;

/**
 * Bus event after a change of the browser page's UI; subscribers recheck their connection state.
 */
public class BrowserPageUIEvent {
}
