package unnamed;

import android.os.AsyncTask;

import com.fenvoro.app.EditBookmarkFragment;

import java.util.List;

/**
 * Saves the edited bookmark, given as [url, title], into the editor's folder, then closes the
 * editor. A myId of -1 adds it, any other id overwrites that bookmark.
 */
public class LoadFolderTask extends AsyncTask<List<String>, Void, Void> {
    public final EditBookmarkFragment fragment;

    public LoadFolderTask(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(List<String>... params) {
        List<String> bookmark = params[0];
        // Index 0 is the url and 1 the title. This runs off the main thread.
        BrowsingData.historyDatabase.saveBookmark(bookmark.get(0), bookmark.get(1), "", fragment.parentId, fragment.myId, false, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.progressDialog.dismiss();
        // The fragment may be detached by the time the save ends. The dialog is dismissed either
        // way, but only an attached fragment closes.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
