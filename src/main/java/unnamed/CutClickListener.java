package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * Cut of the URL editor's copy/paste bar: the selected text goes to the clipboard and leaves the
 * box.
 */
public class CutClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public CutClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Copy comes before insert, because inserting the empty text replaces the selection and
        // would leave nothing to copy.
        CopyClickListener.copySelection(fragment);
        EditUrlFragment.insertText(fragment, "");
    }
}
