package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Makes the dialogs that a page asks for (alerts, prompts, pickers) on an activity; the
 * activity's helper gets the results of the activities those dialogs start.
 */
public class PageDialogFactory implements PuffinPage.DialogFactory {
    public final Activity activity;
    public final ActivityHelper dialogHost;

    public PageDialogFactory(Activity activity, ActivityHelper dialogHost) {
        this.activity = activity;
        this.dialogHost = dialogHost;
    }
}
