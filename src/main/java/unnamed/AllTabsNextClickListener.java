/*
 * Moves the all-tabs scale one mode forward on click, unless it is already at the last mode. The
 * new mode sets the seek bar, is saved in the shared settings and is posted as a
 * ScaleChangedEvent.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.app.alltabs.AllTabsView;

public class AllTabsNextClickListener implements View.OnClickListener {

   public final AllTabsView allTabsView;

   public AllTabsNextClickListener(final AllTabsView allTabsView) {
      this.allTabsView = allTabsView;
   }

   @Override
   public void onClick(View view) {
      final int index = AppConfig.settings.getAllTabsScale().ordinal();
      if (index < AllTabsSeekBar.ScaleMode.values().length - 1) {
         FlashTheaterLog.logClick();
         final AllTabsSeekBar.ScaleMode mode = AllTabsSeekBar.ScaleMode.values()[index + 1];
         // Modes sit 33 progress units apart, so mode ordinal 2 gives progress 66.
         allTabsView.mSeekbarBtn.setProgress(33 * mode.ordinal());
         AppConfig.settings.setAllTabsScale(mode);
         AllTabsView.getEventBus(allTabsView).eventBus.post(new ScaleChangedEvent(mode));
      }
   }
}
