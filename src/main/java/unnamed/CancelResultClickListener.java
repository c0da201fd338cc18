package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Sets the save-password result to 0 on any button. The factory argument is not kept.
 */
public class CancelResultClickListener implements DialogInterface.OnClickListener {

    /**
     * The result that a click sets.
     */
    public final PuffinPage.SavePasswordResult pageDialog;

    /**
     * Constructs a cancellation result for the specified dialog.
     *
     * @param dialogHolder Unused.
     * @param pageDialog   The result that a click sets to 0.
     */
    public CancelResultClickListener(PageDialogFactory dialogHolder, PuffinPage.SavePasswordResult pageDialog) {
        this.pageDialog = pageDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Set the result.
        pageDialog.setResult(0);
    }

}
