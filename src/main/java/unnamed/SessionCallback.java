/*
 * Turns media session transport callbacks into numeric action codes and passes each one, with the
 * held manager, to the static MediaSessionManager.invokeAction.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class SessionCallback extends MediaSessionCompat.Callback {

    public final MediaSessionManager manager;

    public SessionCallback(MediaSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlay() {
        // The codes run 0 to 5 in the order play, pause, rewind, fast forward, previous, next, so
        // changing one number here changes which action the manager performs.
        MediaSessionManager.invokeAction(manager, 0);
    }

    @Override
    public void onPause() {
        MediaSessionManager.invokeAction(manager, 1);
    }

    /**
     * Seek requests are accepted and ignored; pos is not forwarded, so the playback position does
     * not move.
     */
    @Override
    public void onSeekTo(long pos) {
    }

    @Override
    public void onRewind() {
        MediaSessionManager.invokeAction(manager, 2);
    }

    @Override
    public void onFastForward() {
        MediaSessionManager.invokeAction(manager, 3);
    }

    @Override
    public void onSkipToPrevious() {
        MediaSessionManager.invokeAction(manager, 4);
    }

    @Override
    public void onSkipToNext() {
        MediaSessionManager.invokeAction(manager, 5);
    }

}
