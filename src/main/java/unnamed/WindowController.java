package unnamed;

import android.view.Window;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the screen on while an activity or a page holds fullscreen (a video or a game); when the
 * last holder lets go, the screen may sleep again and the listener is told.
 */
public class WindowController {

    public interface Listener {
        void onReloadRequested();
    }

    public final Window window;
    public final Listener listener;
    public final Set<String> holders = new HashSet<>();

    public WindowController(Window window, Listener listener) {
        this.window = window;
        this.listener = listener;
    }

    /**
     * The owner and the reason together name one holder, so the same owner may hold the screen
     * for several reasons.
     */
    public void setFullscreenMode(boolean enabled, Object owner, String reason) {
        // identityHashCode ties the key to the object itself, not to equals, e.g. "12345:video".
        String key = System.identityHashCode(owner) + ":" + reason;
        if (enabled) {
            // Only the first holder sets the flag; adding a key already held changes nothing.
            if (holders.add(key) && holders.size() == 1) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (holders.remove(key) && holders.isEmpty()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            listener.onReloadRequested();
        }
    }
}
