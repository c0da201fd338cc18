package unnamed;

import android.widget.SeekBar;

import com.fenvoro.app.alltabs.AllTabsSeekBar;

/**
 * Moves the tab switcher's scale bar from mode to mode (33 progress units apart); when the finger
 * lifts, the bar snaps to the nearest mode, that mode is stored and the tab switcher takes it.
 */
public class ScaleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final AllTabsSeekBar bar;

    public ScaleSeekBarChangeListener(AllTabsSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The index is progress over 33, rounded: 49 gives 1.48, so mode 1; 50 gives 1.52, so mode
        // 2.
        AllTabsSeekBar.setScaleIndex(bar, Math.round(progress / 33f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int index = AllTabsSeekBar.getScaleIndex(bar);
        // Snapping sets progress to an exact multiple of 33, e.g. index 2 gives 66.
        bar.setProgress(index * 33);
        AppConfig.settings.setAllTabsScale(AllTabsSeekBar.ScaleMode.values()[index]);
        ObjectBinder.get(bar.getContext()).eventBus.post(new ScaleChangedEvent(AllTabsSeekBar.ScaleMode.values()[index]));
    }
}
