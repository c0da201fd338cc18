package unnamed;

import android.content.SharedPreferences;

/**
 * Pushes the settings to the browser client whenever a preference changes.
 */
public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BrowsingMode settings;

    public SettingsChangeListener(BrowsingMode settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Every key triggers a full apply; the key itself is never looked at.
        settings.applySettings();
    }
}
