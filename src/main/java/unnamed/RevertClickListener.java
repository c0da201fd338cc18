package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * Revert: the URL box gets back the text it started with, selected.
 */
public class RevertClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public RevertClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mEditText.setText(EditUrlFragment.getOriginalUrl(fragment));
        // Selecting all the restored text lets the next keystroke replace it outright.
        fragment.mEditText.selectAll();
    }
}
