/*
 * Toggles a coach-mark dialog on click: when its theater mark is showing, the dialog is dismissed
 * and a CoachMarkClosedEvent is posted on the event bus got from the stored context; otherwise the
 * theater mark is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.app.tutorials.CoachMarkDialog;

public class CoachMarkClickListener implements View.OnClickListener {
    public final CoachMarkDialog dialog;
    public final Context appContext;

    public CoachMarkClickListener(CoachMarkDialog dialog, Context appContext) {
        this.dialog = dialog;
        this.appContext = appContext;
    }

    @Override
    public void onClick(View v) {
        if (CoachMarkDialog.isTheaterShown(dialog)) {
            dialog.dismiss();
            ObjectBinder.get(appContext).eventBus.post(new CoachMarkClosedEvent());
        } else {
            CoachMarkDialog.showTheaterMark(dialog);
        }
    }
}
