/*
 * Drives the app's own video player as the engine would. A page in the incognito screen asks to
 * show a video, the player dialog opens and the page goes inactive, and the media loads and plays.
 * Closing the dialog releases the player and makes the page active again. One test serves a
 * redirect from a local HTTP server, so the player's data source ends up as the redirect's target.
 * The other makes the data source fail, so the player closes with a toast.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.fenvoro.incognito.IncognitoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.IncognitoScreen;

/** A page's video opens in the app's own player, plays and pauses there, and closing it returns to the page. */
@RunWith(RobolectricTestRunner.class)
public class NativePlayerViewTest {

    /** The page the engine has open, in the incognito screen. */
    static PuffinPage openPage(String url) {
        // Launching the incognito screen with the URL opens it in the active tab, whose page is
        // returned.
        IncognitoActivity activity = IncognitoScreen.launch(url).get();
        return activity.tabManager.getActiveTab().puffinPage;
    }

    static void idle() {
        // Runs the main looper's pending tasks, where the player's posted updates wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageVideoPlaysInThePlayerAfterItsRedirectAndClosingReturnsToThePage() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/watch", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/media/clip.mp4");
            // The watch path answers 302 with no body (-1), pointing at the clip.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/media/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // What the device's decoder finds at the video's final address.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/media/clip.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            PuffinPage page = openPage("https://video.example/");
            page.showVideoPlayerNativeCallback(base + "/watch", "", 640, 360, 0, true);
            idle();
            NativePlayerView player = (NativePlayerView) ShadowDialog.getLatestDialog();
            assertTrue(player.isShowing());
            // The player keeps the URL it was given, not the redirect's target.
            assertEquals(base + "/watch", player.videoUrl);
            assertFalse(page.isActive());

            // The redirect is followed off the main thread, which then posts the player's update.
            ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
            // Polls for up to 5 s of wall time, idling the looper every 10 ms so the posted update
            // can run.
            for (long end = System.currentTimeMillis() + 5000; media.getDataSource() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(DataSource.toDataSource(base + "/media/clip.mp4"), media.getDataSource());
            assertTrue(player.mediaPlayer.isPlaying());
            assertEquals(NativePlayerView.STATE_PLAYING, player.playerState);

            // Each click toggles between playing and paused.
            player.playPauseButton.performClick();
            assertFalse(player.mediaPlayer.isPlaying());
            assertEquals(NativePlayerView.STATE_PAUSED, player.playerState);
            player.playPauseButton.performClick();
            assertTrue(player.mediaPlayer.isPlaying());

            player.onBackPressed();
            idle();
            assertFalse(player.isShowing());
            // Back closes the dialog, ends the media player and clears the page's link to the
            // player.
            assertEquals(ShadowMediaPlayer.State.END, media.getState());
            assertTrue(page.isActive());
            assertNull(PuffinPage.nativePlayerViewOf(page));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aVideoThatCannotBeOpenedSaysSoAndReturnsToThePage() throws Exception {
        // Setting this address as the data source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("rtsp://video.example/live"), new IOException("unreachable"));
        PuffinPage page = openPage("https://video.example/");
        page.showVideoPlayerNativeCallback("rtsp://video.example/live", "", 640, 360, 0, false);
        idle();
        NativePlayerView player = (NativePlayerView) ShadowDialog.getLatestDialog();
        // Waits until the player dismisses itself, idling the looper on each pass.
        for (long end = SystemClock.uptimeMillis() + 5000; player.isShowing() && SystemClock.uptimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(player.isShowing());
        assertEquals("The video could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isActive());
    }
}
