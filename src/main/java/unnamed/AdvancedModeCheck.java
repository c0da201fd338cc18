/*
 * Reports advanced mode when the stored browsing mode equals ADVANCED's ordinal.
 */
package unnamed;

public final class AdvancedModeCheck extends BaseModeCheck {
    @Override
    public boolean isAdvancedMode() {
        return AppConfig.settingsStore.getBrowsingMode() == BrowsingMode.Mode.ADVANCED.ordinal();
    }
}
