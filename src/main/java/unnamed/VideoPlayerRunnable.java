/*
 * Hands a page over to native video playback. It captures the video's URL, poster, size, type and
 * full-screen flag. When run, it signals a tab switch with 0, clears session data and marks the
 * page inactive. It then stores a new NativePlayerView built from those values in the page,
 * initializes it and shows it.
 */
package unnamed;

import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.lemonade.PuffinPage;

public class VideoPlayerRunnable implements Runnable {
    public final PuffinPage puffinPage;
    public final String videoUrl;
    public final String poster;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoType;
    public final boolean fullscreen;

    public VideoPlayerRunnable(PuffinPage puffinPage, String videoUrl, String poster, int videoWidth, int videoHeight, int videoType, boolean fullscreen) {
        this.puffinPage = puffinPage;
        this.videoUrl = videoUrl;
        this.poster = poster;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoType = videoType;
        this.fullscreen = fullscreen;
    }

    @Override
    public void run() {
        puffinPage.browserClient.onTabSwitched(0);
        puffinPage.browserClient.clearSessionData();
        puffinPage.setActive(false);
        PuffinPage.setNativePlayerView(puffinPage, new NativePlayerView(PuffinPage.contextOf(puffinPage), poster, 0, 0, videoWidth, videoHeight, videoType, fullscreen, true, videoUrl, puffinPage));
        // initViews runs on the player just stored in the page, before show.
        PuffinPage.nativePlayerViewOf(puffinPage).initViews();
        PuffinPage.nativePlayerViewOf(puffinPage).show();
    }
}
