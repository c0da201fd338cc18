/*
 * On click, logs the click and posts a new ToolbarActionEvent on the event bus found for the
 * toolbar's context.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.PhoneWebPageToolbar;

public class ToolbarClickListener implements View.OnClickListener {

   public final PhoneWebPageToolbar toolbar;

   public ToolbarClickListener(PhoneWebPageToolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public void onClick(View v) {
      FlashTheaterLog.logClick();
      ObjectBinder.get(toolbar.getContext()).eventBus.post(new ToolbarActionEvent());
   }

}
