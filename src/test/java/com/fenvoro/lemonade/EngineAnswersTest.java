/*
 * Starts the app through its launcher activity with a French locale and a 360 by 640 dp
 * extra-high-density screen, then checks the answers that the client and LemonUtilities give the
 * engine. Device answers such as language, size, brightness, volume, clipboard and device id come
 * from the Robolectric device. Network answers follow the connectivity manager's shadowed state,
 * and the setting getters follow the settings store once applySettings has run. A credential store
 * keyed by host is checked through save, load and delete.
 */
package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.fenvoro.app.DispatcherActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppConfig;
import unnamed.NotificationHelper2;

/** What the engine asks the app about the device and the user's settings, once the app runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public class EngineAnswersTest {
    /**
     * The application context, used to reach the system services, the system settings and the
     * cache directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BrowserClient client;

    /**
     * Clears the process-wide instances before building the launcher activity, so that the client
     * read afterwards is the fresh one this start created.
     */
    @Before
    public void startTheApp() {
        // Each test is a new process: its client is made anew by the app's start.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
        Robolectric.buildActivity(DispatcherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        client = BrowserClient.sInstance;
    }

    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    @Test
    public void deviceAnswersComeFromTheDevice() {
        // The accept-languages answer keeps the region in upper case, while the locale answer is
        // all lower case.
        assertEquals("fr-FR", LemonUtilities.getAcceptLanguages());
        assertEquals("fr-fr", LemonUtilities.getLocale());
        assertEquals(TimeZone.getDefault().getID(), LemonUtilities.getTimezoneId());
        assertEquals("Android " + Build.VERSION.RELEASE, LemonUtilities.getUAOsCpu());
        assertEquals(Build.MODEL + " Build/" + Build.ID, LemonUtilities.getUAPlatform());
        assertEquals("lemon_incognito", LemonUtilities.getClientType());
        assertEquals("1.0", client.getClientVersionNativeCallback());
        assertEquals(context.getCacheDir().getAbsolutePath(), LemonUtilities.getCachePath());
        // No proxies are set up, so the list for this URL is empty.
        assertEquals(0, LemonUtilities.getProxyList("http://site.example/").length);
        String deviceId = client.getDeviceIdNativeCallback();
        // The device id is 32 lowercase hex characters, and both entry points give the same one.
        assertTrue(deviceId.matches("[0-9a-f]{32}"));
        assertEquals(deviceId, LemonUtilities.getDeviceId());

        // xhdpi means density 2, so 360 by 640 dp becomes 720 by 1280 pixels.
        assertEquals(2f, client.getScreenDensityNativeCallback(), 0f);
        assertEquals(720, client.getDeviceWidthNativeCallback());
        assertEquals(1280, client.getDeviceHeightNativeCallback());
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // Brightness is read on the system's 0 to 255 scale, so 51 gives 51 / 255 = 0.2.
        assertEquals(0.2f, client.getScreenBrightnessNativeCallback(), 0f);
        client.setScreenBrightnessNativeCallback(0.5f);
        // The expected value shows that 0.5 is stored as 127 of 255, so it reads back as 127/255
        // and not exactly 0.5.
        assertEquals(127 / 255f, client.getScreenBrightnessNativeCallback(), 0f);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        client.setStreamVolumeNativeCallback(AudioManager.STREAM_MUSIC, 0.5f);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is set as a fraction of the stream maximum, so a half becomes max / 2 steps
        // in integer division and reads back as that step count over max.
        assertEquals((max / 2) / (float) max,
                client.getStreamVolumeNativeCallback(AudioManager.STREAM_MUSIC), 0f);
        List<String> favicons = new ArrayList<>();
        // The callback is later found by its hashCode, which is the key that
        // executeFaviconCallback receives.
        BrowserClient.FaviconCallback callback = (histId, path) -> favicons.add(histId + " " + path);
        client.requestFavicon("https://site.example/", context.getCacheDir().getPath(), callback);
        client.executeFaviconCallback(callback.hashCode(), 7, "/icons/site.png");
        // A second answer for the same callback adds nothing, so the list keeps only the first
        // path.
        client.executeFaviconCallback(callback.hashCode(), 7, "/icons/again.png");
        assertEquals(List.of("7 /icons/site.png"), favicons);

        // The written text ends up as the first item of the clipboard's primary clip.
        client.onWriteClipboard("copied text", "text/plain");
        assertEquals("copied text", ((ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void wifiMobileAndNoNetworkAreTold() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobileOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        // Both networks are connected and Wi-Fi is the active one, so usingWiFi answers 1.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(1, LemonUtilities.usingWiFi());
        assertTrue(LemonUtilities.isNetworkReachable());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        // With Wi-Fi disconnected but mobile still connected, the answer is -1.
        assertEquals(-1, LemonUtilities.usingWiFi());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With both networks disconnected and no active network, the answer is 0 and the network
        // counts as unreachable.
        assertEquals(0, LemonUtilities.usingWiFi());
        assertFalse(LemonUtilities.isNetworkReachable());
    }

    @Test
    public void settingsGettersAnswerTheSettingsStoreAndTheCredentialStoreKeepsKeys() {
        // Fresh settings block pop-ups and leave do-not-track off.
        assertTrue(client.getPopupBlockSettingNativeCallback());
        assertFalse(client.getDNTSettingNativeCallback());
        AppConfig.settings.prefsEditor.putBoolean("block_popup_windows", false)
                .putBoolean("enable_do_not_track", true)
                .putBoolean("enable_http_tunnel", true)
                .putBoolean("request_desktop_mode", true)
                .putFloat("default_zoom_factor", 1.5f)
                .putString("flash_quality", "VERY_HIGH")
                .apply();
        // The edits go through the preferences editor, and applySettings runs before the getters
        // are read again.
        AppConfig.settings.applySettings();
        assertFalse(client.getPopupBlockSettingNativeCallback());
        assertTrue(client.getDNTSettingNativeCallback());
        assertTrue(client.getHttpTunnelSettingNativeCallback());
        // After these edits, which request desktop mode, the mobile-browser answer is false.
        assertFalse(client.getMobileBrowserSettingNativeCallback());
        assertEquals(1.5f, client.getDefaultZoomFactorSettingNativeCallback(), 0f);
        // The quality names map to numbers: VERY_HIGH gives 5 and NONE gives 1.
        assertEquals(5, client.getFlashQualitySettingNativeCallback());
        AppConfig.settings.prefsEditor.putString("flash_quality", "NONE").apply();
        AppConfig.settings.applySettings();
        assertEquals(1, client.getFlashQualitySettingNativeCallback());

        // A host with no saved credential gives an empty string.
        assertEquals("", client.onBrowserClientLoadCredentialNativeCallback("site.example"));
        client.onBrowserClientSaveCredentialNativeCallback("site.example", "anna:secret");
        assertEquals("anna:secret", client.onBrowserClientLoadCredentialNativeCallback("site.example"));
        // Delete returns true while a credential is stored and false once it is gone.
        assertTrue(client.onBrowserClientDeleteCredentialNativeCallback("site.example"));
        assertEquals("", client.onBrowserClientLoadCredentialNativeCallback("site.example"));
        assertFalse(client.onBrowserClientDeleteCredentialNativeCallback("site.example"));
    }
}
