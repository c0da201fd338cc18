/*
 * Builds a page-script prompt dialog from the js_prompt_dialog layout, titled with the host that
 * JsDialogBase derives from the url. The visible text is promptText, while message is what the
 * button listeners receive. OK hands the input field to PromptOkListener, and both the Cancel
 * button and a back-cancel go to PromptCancelListener. An optional checkbox is wired to
 * PageCheckListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

public class JsPromptDialog extends JsDialogBase {
    public JsPromptDialog(Context context, PuffinPage puffinPage, String url,
                          String message, String promptText, boolean showCheckbox,
                          String defaultValue) {
        super(context, url);
        View view = LayoutInflater.from(context).inflate(R.layout.js_prompt_dialog, null);
        TextView messageView = (TextView) view.findViewById(R.id.js_prompt_message);
        EditText input = (EditText) view.findViewById(R.id.js_prompt_input);
        messageView.setText(promptText);
        // A null default hides the input field with GONE, which also frees its space; an empty
        // string still shows the field.
        if (defaultValue == null) {
            input.setVisibility(View.GONE);
        } else {
            input.setText(defaultValue);
        }
        setTitle(String.format(context.getString(R.string.js_popup_title), host)).setView(view)
                .setPositiveButton(R.string.alert_dialog_ok, new PromptOkListener(this, puffinPage, message, input))
                .setNegativeButton(R.string.alert_dialog_cancel, new PromptCancelListener(this, puffinPage, message))
                .setOnCancelListener(new PromptCancelListener(this, puffinPage, message));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.js_checkbox);
        if (showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new PageCheckListener(this, puffinPage));
            checkBox.setText(R.string.js_dialog_checkbox_message);
            // setTextSize(float) takes scaled pixels, so this size follows the user's font scale.
            checkBox.setTextSize(18.571428F);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
