/*
 * Reports basic mode only when the stored settings mode equals the BASIC ordinal.
 */
package unnamed;

public final class BasicModeCheck extends BaseModeCheck {

    @Override
    public boolean isBasicMode() {
        return AppConfig.settingsStore.getMode() == BrowsingMode.Mode.BASIC.ordinal();
    }

}
