package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.CoachMarkDialog;

/**
 * A tap on the coach mark away from the menu button closes it.
 */
public class CoachMarkPageClickListener implements View.OnClickListener {
    public final CoachMarkDialog dialog;

    public CoachMarkPageClickListener(CoachMarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any tap on this view closes the mark, and no menu action is taken.
        dialog.dismiss();
    }
}
