package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * Dismiss of the URL editor's copy/paste bar: the bar hides.
 */
public class DismissClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public DismissClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        fragment.mCopyPasteToolBar.setVisibility(View.GONE);
    }
}
