/*
 * Copies parentId at construction, so the title looked up belongs to that folder even if the
 * editor's parentId changes before the background step runs. onPostExecute stores the title on the
 * editor and shows it in the folder text view.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * Looks up the title of the editor's folder and shows it.
 */
public class FolderTitleTask extends AsyncTask<Void, Void, String> {
    public final EditBookmarkFragment fragment;
    public final int folderId;

    public FolderTitleTask(EditBookmarkFragment fragment) {
        this.fragment = fragment;
        this.folderId = fragment.parentId;
    }

    @Override
    protected String doInBackground(Void... params) {
        return BrowsingData.historyDatabase.getTitle(folderId);
    }

    @Override
    protected void onPostExecute(String title) {
        fragment.folderTitle = title;
        fragment.mFolderTextView.setText(title);
    }
}
