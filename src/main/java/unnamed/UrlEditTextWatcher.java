/*
 * Updates the URL field's adapter on every text change. It copies the text into the history
 * adapter's query, then shows suggestions while the field is empty and history otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoro.app.view.UrlEditText;

// Switches the adapter depending on whether the field is empty.
public class UrlEditTextWatcher implements TextWatcher {
    public final UrlEditText editText;

    public UrlEditTextWatcher(UrlEditText urlEditText) {
        this.editText = urlEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The query is set even when the text is empty, so the history adapter always holds the
        // latest input.
        UrlEditText.getHistoryAdapter(this.editText).query = charSequence.toString();
        // Reads the field's own text rather than the callback argument.
        if (this.editText.getText().length() < 1) {
            UrlEditText urlEditText = this.editText;
            urlEditText.setAdapter(UrlEditText.getSuggestionAdapter(urlEditText));
        } else {
            UrlEditText urlEditText2 = this.editText;
            urlEditText2.setAdapter(UrlEditText.getHistoryAdapter(urlEditText2));
        }
    }
}
