/*
 * Packs the editor's URL and title as currently typed, with its parent and own ids, into a Bundle.
 * It posts them as an EditFolderEvent on the activity's event bus, and that event holds the editor
 * only weakly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * Opens the folder picker for the bookmark being edited; the picker answers through the editor's
 * onActivityResult.
 */
public class FolderClickListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public FolderClickListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putString("URL", fragment.mUrlText.getText().toString());
        arguments.putString("TITLE", fragment.mTitleText.getText().toString());
        arguments.putInt("PARENT_ID", fragment.parentId);
        arguments.putInt("MY_ID", fragment.myId);
        ObjectBinder.get(fragment.getActivity()).eventBus.post(new EditFolderEvent(arguments, fragment));
    }
}
