package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Hands the changed ad-blocker setting to the browser client.
 */
public class AdBlockerUpdater implements Runnable {
    public final StartpageClient client;

    public AdBlockerUpdater(StartpageClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Reloads all of the client's settings, which picks up the ad-blocker change.
        BrowserClient.sInstance.loadSettings();
    }
}
