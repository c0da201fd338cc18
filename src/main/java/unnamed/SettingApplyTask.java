/*
 * Turns one start-page setting into the app's stored settings and then tells the client's
 * listeners. The theme case looks for the color theme whose id equals the value. The site
 * preference and the two flag cases each write one boolean preference and apply it. Each handled
 * key ends with onSettingsChanged on every listener, while any other key returns at once with no
 * notification.
 */
package unnamed;

/**
 * Applies a start-page setting that needs more than a stored value: the theme and the site
 * preference tell the listeners; the subscription and report values are the app's own and the
 * page does not set them.
 */
public class SettingApplyTask implements Runnable {
    public final StartpageClient client;
    public final StartpageClient.SettingKey settingKey;
    public final String value;
    public final String key;

    public SettingApplyTask(StartpageClient client, StartpageClient.SettingKey settingKey, String value, String key) {
        this.client = client;
        this.settingKey = settingKey;
        this.value = value;
        this.key = key;
    }

    @Override
    public void run() {
        BrowsingMode settings = AppConfig.settings;
        switch (settingKey) {
            case theme:
                // The old theme is read before the loop so that listeners get both sides of the
                // change.
                ColorTheme from = settings.getColorTheme();
                for (ColorTheme to : ColorTheme.values()) {
                    // If no theme id equals the value, nothing is set, yet onSettingsChanged still
                    // runs after the switch.
                    if (to.themeId.equals(value)) {
                        settings.setColorTheme(to);
                        for (StartpageClient.StartpageListener listener : StartpageClient.listenersOf(client)) {
                            listener.onThemeChanged(from, to);
                        }
                    }
                }
                break;
            case sitePreference:
                // "1" asks for mobile sites, as getSettingValue reports it.
                boolean desktop = !client.parseBooleanFlag(value);
                // The stored flag is the negation of the parsed value, so a value read as true
                // turns desktop mode off.
                settings.prefsEditor.putBoolean("request_desktop_mode", desktop);
                settings.prefsEditor.apply();
                for (StartpageClient.StartpageListener listener : StartpageClient.listenersOf(client)) {
                    listener.onFlagChanged(desktop);
                }
                break;
            case mouseInTheaterMode:
                settings.prefsEditor.putBoolean("mouse_in_theater_mode", client.parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            case quickControl:
                settings.prefsEditor.putBoolean("enable_quick_control", client.parseBooleanFlag(value));
                settings.prefsEditor.apply();
                break;
            default:
                return;
        }
        for (StartpageClient.StartpageListener listener : StartpageClient.listenersOf(client)) {
            listener.onSettingsChanged();
        }
    }
}
