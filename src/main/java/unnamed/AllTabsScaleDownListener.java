/*
 * Click handler that steps the all-tabs scale down one level; at the lowest level it does nothing,
 * otherwise it logs the click, moves the seek bar, saves the scale and posts a ScaleChangedEvent.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.app.alltabs.AllTabsView;

public class AllTabsScaleDownListener implements View.OnClickListener {
  public final AllTabsView allTabsView;

  public AllTabsScaleDownListener(AllTabsView allTabsView) {
    this.allTabsView = allTabsView;
  }

  @Override
  public void onClick(View v) {
    AllTabsSeekBar.ScaleMode scale = AppConfig.settings.getAllTabsScale();
    if (scale.ordinal() > 0) {
      FlashTheaterLog.logClick();
      scale = AllTabsSeekBar.ScaleMode.values()[scale.ordinal() - 1];
      // Each level is 33 progress units, so ordinal 2 gives progress 66.
      allTabsView.mSeekbarBtn.setProgress(scale.ordinal() * 33);
      AppConfig.settings.setAllTabsScale(scale);
      AllTabsView.getEventBus(allTabsView).eventBus.post(new ScaleChangedEvent(scale));
    }
  }
}
