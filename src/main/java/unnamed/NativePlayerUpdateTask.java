/*
 * Runnable that starts preparing the given native player view when run, so the call can be posted
 * or scheduled for later.
 */
package unnamed;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerUpdateTask implements Runnable {

    public final NativePlayerView playerView;

    public NativePlayerUpdateTask(NativePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        NativePlayerView.startPreparing(this.playerView);
    }
}
