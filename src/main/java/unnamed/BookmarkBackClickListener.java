package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * The bookmark editor's back button: leaves the editor without saving.
 */
public class BookmarkBackClickListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public BookmarkBackClickListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This goes through the activity's back handling, so the editor closes as it does on the
        // back key.
        fragment.getActivity().onBackPressed();
    }
}
