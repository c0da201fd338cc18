package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFolderFragment;

/**
 * The folder picker's back button: goes up one folder, and leaves the picker from the top.
 */
public class FolderBackClickListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderBackClickListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BookmarkFolderAdapter adapter = fragment.mAdapter;
        // Folder id 0 is the top; anywhere lower, back opens the current folder's parent.
        if (adapter.parentId != 0) {
            adapter.openFolder(BrowsingData.historyDatabase.getParentId(adapter.parentId));
        } else {
            // At the top, back leaves the picker.
            fragment.getActivity().onBackPressed();
        }
    }
}
