package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoro.app.EditUrlFragment;

/**
 * The URL editor's text changed: revert is possible once the text differs from the URL it
 * started with, and the copy/paste buttons follow the text.
 */
public class UrlTextWatcher implements TextWatcher {
    public final EditUrlFragment fragment;

    public UrlTextWatcher(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String originalUrl = EditUrlFragment.getOriginalUrl(fragment);
        // Whole strings are compared: any difference enables revert, and typing the start URL back
        // disables it.
        EditUrlFragment.setViewEnabled(fragment, fragment.mRevertBtn, !s.toString().equals(originalUrl));
        // Runs on every change so the copy and paste buttons match the new text.
        fragment.updateSelectionButtons();
    }
}
