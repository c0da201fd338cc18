/*
 * Runnable that, when run, passes its stored host to TextEditorHost.runCallback.
 */
package unnamed;

public class CallbackRunnable implements Runnable {

    public final TextEditorHost host;

    public CallbackRunnable(TextEditorHost host) { this.host = host; }

    @Override
    public void run() {
        TextEditorHost.runCallback(host);
    }
}
