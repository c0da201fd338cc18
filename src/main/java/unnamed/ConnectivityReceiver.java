package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BrowserLifecycleManager while an activity is started: a connectivity change
 * refreshes whether the browser client can reach the network.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final BrowserLifecycleManager manager;

    public ConnectivityReceiver(BrowserLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver can fire while no browser client exists, and the change is then dropped,
        // not queued.
        if (manager.browserClient != null) {
            manager.browserClient.onClientPollNetworkConnectionNativeCallback();
        }
    }
}
