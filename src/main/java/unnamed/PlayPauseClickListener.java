/*
 * Toggles playback on a NativePlayerView when clicked: it reads the view's media player, records a
 * state code and swaps the play/pause button image to match.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.puffinIncognito.R;

public class PlayPauseClickListener implements View.OnClickListener {

    public final NativePlayerView playerView;

    public PlayPauseClickListener(NativePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        // isPlaying decides the branch. Pausing stores state 5 and shows video_play, while
        // starting stores state 4 and shows video_pause, so the image and stored state flip
        // together on each click.
        if(NativePlayerView.getMediaPlayer(playerView).isPlaying()) {
            NativePlayerView.getMediaPlayer(playerView).pause();
            NativePlayerView.setPlayerState(playerView, 5);
            NativePlayerView.getPlayPauseButton(playerView).setImageResource(R.drawable.video_play);
        } else {
            NativePlayerView.getMediaPlayer(playerView).start();
            NativePlayerView.setPlayerState(playerView, 4);
            NativePlayerView.getPlayPauseButton(playerView).setImageResource(R.drawable.video_pause);
        }
    }
}
