/*
 * Closing the mouse tutorial stores the mouse_tutorial flag as false, posts a MOUSE menu action on
 * the context's event bus, and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.app.tutorials.MouseTutorialDialog;

public class MouseTutorialCallback implements BaseFrameLayout.Listener {

   public final MouseTutorialDialog dialog;
   public final Context context;

   public MouseTutorialCallback(MouseTutorialDialog dialog, Context context) {
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onClose() {
      BrowsingMode config = AppConfig.settings;
      config.prefsEditor.putBoolean("mouse_tutorial", false);
      config.prefsEditor.apply();
      ObjectBinder.get(context).eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.MOUSE));
      dialog.dismiss();
   }

   /**
    * Visibility changes need no handling here.
    */
   @Override
   public void onVisibilityChanged(boolean b) {
   }

}
