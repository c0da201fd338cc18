package unnamed;

import com.fenvoro.app.alltabs.AllTabsSeekBar;

/**
 * Posted when the tab switcher's thumbnail size changes to another mode.
 */
public class ScaleChangedEvent {
    /**
     * The mode the bar snapped to, already stored in the settings.
     */
    public final AllTabsSeekBar.ScaleMode scaleMode;

    public ScaleChangedEvent(AllTabsSeekBar.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }
}
