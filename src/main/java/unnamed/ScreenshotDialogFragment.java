/*
 * Shows a dialog handed in through the public dialog field and forwards cancellation to an
 * optional listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class ScreenshotDialogFragment extends DialogFragment {

   public Dialog dialog = null;
   public DialogInterface.OnCancelListener cancelListener = null;

   @Override
   public void onCancel(DialogInterface dialog) {
      DialogInterface.OnCancelListener listener = this.cancelListener;
      if (listener != null) {
         listener.onCancel(dialog);
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle state) {
      // With no dialog set, showing as a dialog is turned off before null is returned, so the
      // fragment does not try to display a missing dialog.
      if (dialog == null) {
         this.setShowsDialog(false);
      }
      return dialog;
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      super.show(manager, tag);
   }
}
