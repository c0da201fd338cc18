/*
 * When the URL field's suggestion popup closes, posts a UrlEditTextDismissRunnable to the field's
 * message queue, so the follow-up runs after the callback returns.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import com.fenvoro.app.view.UrlEditText;

public class UrlEditTextDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final UrlEditText editText;

    public UrlEditTextDismissListener(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDismiss() {
        editText.post(new UrlEditTextDismissRunnable(this));
    }
}
