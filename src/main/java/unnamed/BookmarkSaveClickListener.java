/*
 * Checks the bookmark editor's fields before saving: both the title and the URL must be non-empty.
 * It then shows a wait dialog stored on the fragment and runs the fragment's folder task with a
 * list of the URL and the title, in that order.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;
import com.fenvoro.puffinIncognito.R;

import java.util.Arrays;

/**
 * The bookmark editor's save button. An empty title or URL is not saved: that field takes the
 * focus instead.
 */
public class BookmarkSaveClickListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public BookmarkSaveClickListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The title is checked before the URL, so when both are empty the title field gets the
        // focus.
        if (fragment.mTitleText.getText().length() == 0) {
            fragment.mTitleText.requestFocus();
            return;
        }
        if (fragment.mUrlText.getText().length() == 0) {
            fragment.mUrlText.requestFocus();
            return;
        }
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.dialog_wait));
        fragment.loadFolderTask.execute(Arrays.asList(fragment.mUrlText.getText().toString(), fragment.mTitleText.getText().toString()));
    }
}
