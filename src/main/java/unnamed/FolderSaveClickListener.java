package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvoro.app.EditBookmarkFolderFragment;

/**
 * The folder picker's done button: hands the folder shown to the editor as folder_id and closes
 * the picker.
 */
public class FolderSaveClickListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderSaveClickListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment editor = fragment.getTargetFragment();
        // Without a target fragment, no result is delivered and the picker only closes.
        if (editor != null) {
            // The folder shown when done is pressed becomes the bookmark's folder.
            Intent result = new Intent().putExtra("folder_id", fragment.mAdapter.parentId);
            editor.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, result);
        }
        // Closes the picker after the result is delivered, on both paths.
        fragment.getActivity().onBackPressed();
    }
}
