/*
 * Follows background media from the engine's report to the notification and back. A callback
 * reports a track's state and allowed actions, and the manager asks for its notification service.
 * The test starts that service by hand and reads the foreground notification and the media
 * session's metadata and playback state. Button taps, a headphone unplug and a Wi-Fi loss each go
 * through the service. A shadow of the client records the action numbers and the close call that
 * reach the engine. Playing again off Wi-Fi first opens a warning activity.
 */
package com.fenvoro.lemonade.mediasession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;


import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.NativeCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page plays media while the browser is in the background: the engine reports it, the media
 * notification and session show it, and the notification's buttons go back to the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaSessionManagerTest.MediaEngine.class)
public class MediaSessionManagerTest {
    /**
     * Filled by the shadow and cleared before each test.
     */
    static final List<String> sent = new ArrayList<>();

    /** The engine's side of the media session: what reaches it. */
    @Implements(BrowserClient.class)
    public static class MediaEngine {
        @Implementation
        protected void dmsa(int action) {
            // In these tests action 1 is sent to pause and action 0 to play.
            sent.add("action " + action);
        }

        @Implementation
        protected void nsmps() {
            // Records the engine being told to close the page's media.
            sent.add("close");
        }
    }

    Application app;
    BrowserClient client;

    @Before
    public void start() {
        sent.clear();
        app = RuntimeEnvironment.getApplication();
        setWifi(true);
        // Each test gets a fresh client with Wi-Fi on and mobile data connected.
        client = NativeCall.newClient(app);
    }

    void setWifi(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Only Wi-Fi changes; mobile data stays connected, so turning Wi-Fi off leaves a
        // mobile-only connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The session's own record of what it publishes.
    static Object session(MediaSessionManager manager, String field) {
        // Reads the field through the session's mImpl by reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(manager.mMediaSession, "mImpl"), field);
    }

    void reportMedia(boolean playing, int... actions) throws Exception {
        // Reports the same track each time, Night Song by The Band, with the given playing flag
        // and the actions the notification may offer.
        NativeCall.call(client, "onMediaSessionInfoChangedNativeCallback", true, playing, true, true,
                "3:00", "Night Song", "0:10", "The Band", null, actions);
    }

    // The system starts the service that the manager asked for, or hands it a button's intent.
    MediaSessionManager.NotificationService deliver(MediaSessionManager.NotificationService service) {
        // Each call consumes the next service intent that the manager or a button started.
        Intent intent = shadowOf(app).getNextStartedService();
        if (service == null) {
            // With no service yet, one is built, created and started with start id 1; later
            // intents go to that same service with start id 2.
            return Robolectric.buildService(MediaSessionManager.NotificationService.class, intent).create().startCommand(0, 1).get();
        }
        service.onStartCommand(intent, 0, 2);
        return service;
    }

    void tap(PendingIntent button, MediaSessionManager.NotificationService service) throws Exception {
        // A button's pending intent only starts the service, so its intent is passed on by hand.
        button.send();
        deliver(service);
    }

    @Test
    public void playingMediaShowsItsNotificationAndItsButtonsReachThePage() throws Exception {
        reportMedia(true, 1, 2, 3);
        MediaSessionManager.NotificationService service = deliver(null);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Night Song", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Band", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The playing notification is ongoing.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        MediaSessionManager manager = client.mMediaSessionManager;
        assertEquals("Night Song", ((MediaMetadataCompat) session(manager, "mMetadata")).getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, ((PlaybackStateCompat) session(manager, "mPlaybackState")).getState());

        // Unplugged headphones pause it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        // The unplug sends action 1, pause, through the service before the three buttons send 2, 1
        // and 3.
        deliver(service);
        // Seek backward, pause, seek forward, in the notification's order.
        for (Notification.Action button : shown.actions) {
            tap(button.actionIntent, service);
        }
        assertEquals(List.of("action 1", "action 2", "action 1", "action 3"), sent);

        reportMedia(false, 0, 2, 3);
        // The paused report posts a new notification, read from the notification manager rather
        // than from the service.
        Notification paused = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        assertFalse((paused.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, ((PlaybackStateCompat) session(manager, "mPlaybackState")).getState());
        // The paused notification's middle button is play, sent as action 0.
        tap(paused.actions[1].actionIntent, service);
        // Swiping the paused notification away closes the page's media (a pause it does not offer is not sent).
        tap(paused.deleteIntent, service);
        assertEquals(List.of("action 1", "action 2", "action 1", "action 3", "action 0", "close"), sent);
    }

    @Test
    public void leavingWifiWhilePlayingPausesAndPlayingAgainAsksFirst() throws Exception {
        reportMedia(true, 1);
        MediaSessionManager.NotificationService service = deliver(null);

        // Wi-Fi goes off while mobile stays on, and the connectivity broadcast makes the manager
        // send pause, action 1.
        setWifi(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        deliver(service);
        assertEquals(List.of("action 1"), sent);

        reportMedia(false, 0);
        Notification paused = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        // Play on mobile data opens the warning activity instead of reaching the engine.
        paused.actions[0].actionIntent.send();
        deliver(service);
        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSessionManager.WarningActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals(List.of("action 1"), sent);

        // No leaves the media paused; yes plays it and is not asked again.
        MediaSessionManager.WarningActivity declined = Robolectric.buildActivity(MediaSessionManager.WarningActivity.class, warning).setup().get();
        // Declining sends nothing.
        declined.mDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("action 1"), sent);
        MediaSessionManager.WarningActivity accepted = Robolectric.buildActivity(MediaSessionManager.WarningActivity.class, warning).setup().get();
        // Accepting finishes the warning and sends play.
        accepted.mDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(accepted.isFinishing());
        assertEquals(List.of("action 1", "action 0"), sent);
        // The warning, an activity of the app, brought the browser to the front, which posted the notification again.
        paused = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        // The second play goes straight to the engine, and no warning is started.
        paused.actions[0].actionIntent.send();
        deliver(service);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("action 1", "action 0", "action 0"), sent);
    }
}
