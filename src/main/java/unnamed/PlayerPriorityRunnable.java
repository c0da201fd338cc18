/*
 * Runnable that first lowers the thread it runs on to background priority, then resolves the
 * redirect for the player's video URL.
 */
package unnamed;

import android.os.Process;

import com.fenvoro.lemonade.NativePlayerView;

public class PlayerPriorityRunnable implements Runnable {

    public final NativePlayerView player;

    public PlayerPriorityRunnable(NativePlayerView player) {
        this.player = player;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        NativePlayerView.resolveRedirect(player, NativePlayerView.getVideoUrl(player));
    }
}
