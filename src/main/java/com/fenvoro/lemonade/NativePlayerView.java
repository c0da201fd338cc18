/*
 * Builds its view tree in initViews, not in the constructor, so initViews must run before the
 * dialog is shown; it also creates the MediaPlayer and starts the "NativePlayer" thread.
 * resolveRedirect stores the final URL in playUrl and posts an update task to the main-thread
 * handler. startPreparing hands playUrl to the player and prepares it without blocking, and
 * onPrepared then enables the play/pause button and, with autoPlay, starts playback. Any error
 * shows a toast and dismisses the dialog; onStop releases the player, clears the page's reference
 * and reactivates the page.
 */
package com.fenvoro.lemonade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.fenvoro.puffinIncognito.R;

import unnamed.NativePlayerDismissListener;
import unnamed.NativePlayerUpdateTask;
import unnamed.PlayPauseClickListener;
import unnamed.PlayerPriorityRunnable;

/**
 * A page's video played on this device: a window over the page with the video on a MediaPlayer
 * and a play/pause button. The video URL's redirects are followed on a background thread, then
 * the player prepares and starts. Closing the window (back) releases the player and makes the
 * page active again.
 */
public class NativePlayerView extends Dialog implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    // Player states, as PlayPauseClickListener sets them.
    public static final int STATE_IDLE = 0;
    /**
     * onPrepared and onCompletion set only PLAYING and PAUSED; values 1 to 3 are not used in this
     * class.
     */
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;

    public final String poster;
    /**
     * Position and size of the video inside the window in pixels, used only when fullscreen is
     * false.
     */
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int videoType;
    public final boolean fullscreen;
    public final boolean autoPlay;
    public final String videoUrl;
    public final PuffinPage page;
    /**
     * Bound to the main looper, so resolveRedirect can post to it from the background thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    public ImageView playPauseButton;
    /**
     * Starts idle and becomes PLAYING or PAUSED only after the player is prepared.
     */
    public int playerState = STATE_IDLE;
    // The URL after its redirects, which the player opens.
    public volatile String playUrl;

    public NativePlayerView(Context context, String poster, int x, int y, int width, int height, int videoType,
                            boolean fullscreen, boolean autoPlay, String videoUrl, PuffinPage page) {
        // A full-screen black theme with no title bar makes the window cover the page; a video
        // that is not fullscreen is placed inside it with margins.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.poster = poster;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.videoType = videoType;
        this.fullscreen = fullscreen;
        this.autoPlay = autoPlay;
        this.videoUrl = videoUrl;
        this.page = page;
    }

    public void initViews() {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        // Fullscreen stretches the surface over the whole window; otherwise the surface gets the
        // given size, anchored top-left so the margins below act as x and y. For example, x = 40,
        // y = 100 and 320 by 180 put the video's corner 40 px from the left and 100 px down.
        FrameLayout.LayoutParams videoParams = fullscreen
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        videoParams.leftMargin = fullscreen ? 0 : x;
        videoParams.topMargin = fullscreen ? 0 : y;
        root.addView(surfaceView, videoParams);

        playPauseButton = new ImageView(getContext());
        playPauseButton.setImageResource(R.drawable.video_play);
        // The button works once the player is prepared.
        playPauseButton.setEnabled(false);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        root.addView(playPauseButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Dismissing the dialog also runs onStop, which releases the player.
        setOnDismissListener(new NativePlayerDismissListener(this));

        // The listeners are set before the background thread starts, so a prepare or error event
        // can never arrive without them.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        new Thread(new PlayerPriorityRunnable(this), "NativePlayer").start();
    }

    /**
     * Static accessors for the helper classes that initViews wires up; setPlayerState changes only
     * the field, not the button image.
     */
    public static MediaPlayer getMediaPlayer(NativePlayerView view) {
        return view.mediaPlayer;
    }

    public static void setPlayerState(NativePlayerView view, int state) {
        view.playerState = state;
    }

    public static ImageView getPlayPauseButton(NativePlayerView view) {
        return view.playPauseButton;
    }

    public static String getVideoUrl(NativePlayerView view) {
        return view.videoUrl;
    }

    /**
     * Follows the redirects of an http(s) URL with a HEAD request (off the main thread); any other
     * URL, or one whose request fails, is played as given. Preparing then starts on the main thread.
     */
    public static void resolveRedirect(NativePlayerView view, String url) {
        String resolved = url;
        // Only http: and https: URLs go to the network, and the check is case-sensitive; any other
        // scheme is given to the player unchanged.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                // HttpURLConnection follows redirects only within one protocol, so a hop from http
                // to https ends the chain, and the URL reached at that point is played.
                connection.setInstanceFollowRedirects(true);
                // Sending the request is what makes the redirects happen; the status is not
                // checked, so a URL that answers with an error is still played.
                connection.getResponseCode();
                // Read after the request, getURL returns the last URL that was reached.
                resolved = connection.getURL().toString();
                connection.disconnect();
            } catch (IOException e) {
                // A network error keeps the original URL, so playback is still tried.
                resolved = url;
            }
        }
        // Written on the background thread and read on the main thread after the post; volatile
        // makes the handoff visible.
        view.playUrl = resolved;
        // The update task runs on the main looper, after the URL has been stored.
        view.mHandler.post(new NativePlayerUpdateTask(view));
    }

    public static void startPreparing(NativePlayerView view) {
        // onStop may have released the player while the redirect was being resolved; in that case
        // there is nothing to prepare.
        if (view.mediaPlayer == null) {
            return;
        }
        try {
            view.mediaPlayer.setDataSource(view.playUrl);
            // prepareAsync returns at once; the result arrives later through onPrepared or
            // onError.
            view.mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A source that cannot be opened, a bad argument or a second setDataSource call all
            // end the same way: a toast, then dismissal.
            view.fail(R.string.video_player_network_error);
        }
    }

    /**
     * Shows the message for a long time and closes the window, and onStop then releases the
     * player.
     */
    public final void fail(int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The button is enabled only here, so it can never act on a player that is not prepared.
        playPauseButton.setEnabled(true);
        if (autoPlay) {
            player.start();
            setPlayerState(this, STATE_PLAYING);
            playPauseButton.setImageResource(R.drawable.video_pause);
        } else {
            // Without autoPlay the player stays prepared and paused, and the play image set in
            // initViews remains.
            setPlayerState(this, STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // At the end of the video the state goes back to paused and the button shows play again,
        // ready to restart.
        setPlayerState(this, STATE_PAUSED);
        playPauseButton.setImageResource(R.drawable.video_play);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        fail(R.string.video_player_format_error);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The player draws only once it has a display; a surface that is created again is
            // bound again here.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The surface is unbound before it goes away, so the player does not draw to a
            // destroyed surface.
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Closing the window ends playback and gives the screen back to the page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The null check makes a second onStop harmless, and nulling the field tells
        // startPreparing and the surface callbacks that the player is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The page's reference is cleared before the page is reactivated, and reactivating makes
        // it sActivePage again.
        PuffinPage.setNativePlayerView(page, null);
        page.setActive(true);
    }
}
