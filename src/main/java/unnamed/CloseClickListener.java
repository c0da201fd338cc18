/*
 * A click listener bound to one ChestnutMenuDialog; a click dismisses that dialog just like any
 * other dismiss.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.settings.ChestnutMenuDialog;

/**
 * The start-page menu dialog's close button.
 */
public class CloseClickListener implements View.OnClickListener {
    public final ChestnutMenuDialog dialog;

    public CloseClickListener(ChestnutMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
