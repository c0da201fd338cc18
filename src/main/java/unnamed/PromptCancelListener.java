package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cancel of a JavaScript dialog, by its button or by leaving the dialog: the page gets "rejected".
 */
public class PromptCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final PuffinPage page;
    /**
     * Callers pass the page URL here, and it goes back unchanged to replyToDialog.
     */
    public final String message;

    /**
     * The dialog is accepted but not kept.
     */
    public PromptCancelListener(JsDialogBase dialog, PuffinPage page, String message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button and cancel send the same reply: false with empty text.
        page.replyToDialog(message, false, "");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.replyToDialog(message, false, "");
    }
}
