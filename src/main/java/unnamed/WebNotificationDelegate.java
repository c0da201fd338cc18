package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Ties the web notification helper to the client whose pages show notifications: the user's taps,
 * replies and closings go to the engine.
 */
public class WebNotificationDelegate implements NotificationHelper2.Callback {
    public final BrowserClient browserClient;

    public WebNotificationDelegate(BrowserClient browserClient) {
        this.browserClient = browserClient;
    }

    @Override
    public void onNotificationClicked(String notificationId, String origin, String scope, String reply, int actionIndex) {
        // The engine takes scope last, after reply and actionIndex, so the arguments are reordered
        // here.
        browserClient.onNotificationClicked(notificationId, origin, reply, actionIndex, scope);
    }

    @Override
    public void onNotificationClosed(String notificationId, String origin, boolean byUser) {
        // Passed through in the same order.
        browserClient.onNotificationClosed(notificationId, origin, byUser);
    }
}
