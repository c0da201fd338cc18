/*
 * Starts a NormalActivity and then changes settings through the same ChestnutClient callbacks that
 * the settings page uses. The test checks where each setting takes effect and that the getter
 * returns the stored string. Every batch of setters is followed by a main-looper idle, so work
 * they post has run before the checks. The @After hook clears the BrowserClient and
 * NotificationHelper2 singletons so that the next test builds them afresh.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvoro.app.NormalActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinIncognito.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings that the settings page changes are kept and read back by the code that uses them. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingModeTest {
    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    @Test
    public void settingsAreKeptAndReadBackAndTheDarkThemeGivesTheIncognitoStyle() {
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
        // Runs two seconds of posted startup work before the page client is read from
        // ChestnutClient.sInstance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ChestnutClient page = ChestnutClient.sInstance;
        page.setSettingNativeCallback("theme", "default");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.style.Normal, activity.getThemeResource());
        // Each quality string must come back from the client as the same integer: 5, then 3, then
        // 1.
        for (String quality : new String[] {"5", "3", "1"}) {
            page.setSettingNativeCallback("dataSavingsFlashQuality", quality);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.parseInt(quality), BrowserClient.sInstance.getFlashQualitySettingNativeCallback());
        }

        // All of these are set before a single idle, so the checks below see their combined
        // effect.
        page.setSettingNativeCallback("theme", "dark");
        page.setSettingNativeCallback("sitePreference", "0");
        page.setSettingNativeCallback("dataSavings", "0");
        page.setSettingNativeCallback("dataSavingsFlashQuality", "1");
        page.setSettingNativeCallback("dataSavingsImageQuality", "0.25");
        page.setSettingNativeCallback("enableAdBlocker", "0");
        page.setSettingNativeCallback("downloadDestination", String.valueOf(DownloadStorageType.SHARED_STORAGE.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.style.Incognito, activity.getThemeResource());
        // With sitePreference at 0, the activity uses tablet mode for a sample page.
        assertTrue(activity.useTabletMode("http://example.com/"));
        // With dataSavings at 0 the occasion read back is Always, and a flash quality of 1 reads
        // back as VERY_LOW.
        assertEquals(ImageCompressionOccasion.ImageCompressionOccasionAlways, AppConfig.settings.getImageCompressionOccasion());
        assertEquals(FlashQuality.VERY_LOW, AppConfig.settings.getFlashQuality());
        assertFalse(AppConfig.settings.isAdBlockerEnabled());
        // Each getter returns exactly the string that was set, including 0.25 and the ordinal of
        // SHARED_STORAGE.
        assertEquals("dark", page.getSettingNativeCallback("theme"));
        assertEquals("0", page.getSettingNativeCallback("sitePreference"));
        assertEquals("0", page.getSettingNativeCallback("dataSavings"));
        assertEquals("1", page.getSettingNativeCallback("dataSavingsFlashQuality"));
        assertEquals("0", page.getSettingNativeCallback("enableAdBlocker"));
        assertEquals("0.25", page.getSettingNativeCallback("dataSavingsImageQuality"));
        assertEquals(String.valueOf(DownloadStorageType.SHARED_STORAGE.ordinal()), page.getSettingNativeCallback("downloadDestination"));
    }
}
