package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

/**
 * OK of a JavaScript dialog: the page gets "accepted" with the typed text (none without an input).
 */
public class PromptOkListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String message;
    public final EditText input;

    public PromptOkListener(JsDialogBase dialog, PuffinPage page, String message, EditText input) {
        this.page = page;
        this.message = message;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without an input field the reply carries an empty string, not null; true marks the
        // dialog as accepted.
        page.replyToDialog(message, true, input == null ? "" : input.getText().toString());
    }
}
