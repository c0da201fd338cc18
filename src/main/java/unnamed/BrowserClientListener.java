/*
 * Holds a BrowserClient reference for a BrowserClientHooks.Listener implementation that adds no
 * callbacks of its own.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

public class BrowserClientListener implements BrowserClientHooks.Listener {
    public final BrowserClient browserClient;

    public BrowserClientListener(BrowserClient browserClient) {
        this.browserClient = browserClient;
    }

}
