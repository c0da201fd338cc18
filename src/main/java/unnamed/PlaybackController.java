/*
 * Relays media session actions to the browser client and holds a partial wake lock, which keeps
 * the CPU running, while the session runs; closing releases the lock and resets the session.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Carries the media session's buttons to the engine and keeps the device awake while media
 * plays from the session.
 */
public class PlaybackController implements MediaSessionManager.ActionListener {
    public final BrowserClient browserClient;
    public PowerManager.WakeLock wakeLock;

    public PlaybackController(BrowserClient browserClient) {
        this.browserClient = browserClient;
    }

    public void onMediaSessionStarted() {
        activateScreen(true);
    }

    public void onRunningStateChanged(boolean running) {
        activateScreen(running);
    }

    // Action ids as in MediaInfo.actions.
    public void playPause(int actionId) {
        // The action id is passed on unchanged.
        browserClient.onTabSwitched(actionId);
    }

    public void close() {
        activateScreen(false);
        browserClient.resetMediaSession();
    }

    /**
     * At most one lock exists: repeated calls to turn it on do nothing, and turning it off
     * releases the lock and clears the field, so the next call to turn it on creates a new one.
     */
    public void activateScreen(boolean on) {
        if (on && wakeLock == null) {
            PowerManager power = (PowerManager) browserClient.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "puffin:media");
            wakeLock.acquire();
        } else if (!on && wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
