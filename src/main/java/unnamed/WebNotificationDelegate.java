package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Ties the web notification helper to the client whose pages show notifications.
 */
public class WebNotificationDelegate implements NotificationHelper2.Callback {
    public final BrowserClient browserClient;

    public WebNotificationDelegate(BrowserClient browserClient) {
        this.browserClient = browserClient;
    }
}
