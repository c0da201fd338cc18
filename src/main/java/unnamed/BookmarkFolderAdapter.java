/*
 * Lists bookmark folders for picking one. CursorLoadTask fills mCursor with every folder, and
 * getItemCount then rescans it for rows whose column 9 equals parentId and records their
 * positions. onBindViewHolder reads the name (column 5) and id (column 0) through those positions.
 * Once a cursor is set, row 0 is the new-folder action, so every folder row is shifted by one.
 * Opening a folder changes parentId and redraws the list; adding a folder loads the cursor again.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinIncognito.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder picker's list: a "new folder" row, then the subfolders of the folder shown. Tapping a
 * folder opens it; the folder shown is the one picked.
 */
public class BookmarkFolderAdapter extends RecyclerView.Adapter<BookmarkFolderAdapter.FolderHolder> {
    /** Every folder, as queryFolders reads them; filled by CursorLoadTask. */
    public Cursor mCursor;
    public Cursor pendingCursor;
    /**
     * The id of the folder whose subfolders are shown; a folder made through the dialog gets it as
     * its parent.
     */
    public int parentId;
    /** Positions in mCursor of the shown folder's subfolders. */
    public final List<Integer> rows = new ArrayList<>();

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public FolderHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    /**
     * Until the load sets mCursor, getItemCount returns 0 and the list is empty.
     */
    public BookmarkFolderAdapter(int parentId) {
        this.parentId = parentId;
        new CursorLoadTask(this).execute();
    }

    public void openFolder(int folderId) {
        parentId = folderId;
        // Only parentId changes. The next count rescans the same cursor, so no reload is needed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // rows is rebuilt on every count so its positions match the current parentId, and binding
        // uses the positions from the latest count.
        rows.clear();
        if (mCursor == null) {
            return 0;
        }
        // moveToPosition returns false past the last row, which ends the scan. For example, if
        // rows 2 and 5 have parent 7 and parentId is 7, rows becomes [2, 5] and the count is 3.
        for (int position = 0; mCursor.moveToPosition(position); position++) {
            if (mCursor.getInt(9) == parentId) {
                rows.add(position);
            }
        }
        return rows.size() + 1;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.bookmark_folder_padding);
        textView.setPadding(padding, padding, padding, padding);
        return new FolderHolder(textView);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        if (position == 0) {
            holder.textView.setText(R.string.new_folder);
            holder.textView.setOnClickListener(view -> showNewFolderDialog(view.getContext()));
            return;
        }
        // Position 1 maps to rows[0], because position 0 is the new-folder row.
        mCursor.moveToPosition(rows.get(position - 1));
        int folderId = mCursor.getInt(0);
        holder.textView.setText(mCursor.getString(5));
        // The id is copied into a local before the lambda, because the cursor will have moved by
        // the time of the click.
        holder.textView.setOnClickListener(view -> openFolder(folderId));
    }

    /**
     * Asks for a name and adds the folder inside the folder shown; an empty name adds nothing.
     */
    public void showNewFolderDialog(Context context) {
        EditText nameText = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_folder)
                .setView(nameText)
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> {
                    String name = nameText.getText().toString();
                    // After a folder is added under parentId, a new load refreshes mCursor so it
                    // shows up.
                    if (!name.isEmpty()) {
                        BrowsingData.historyDatabase.editFolder(name, parentId, -1);
                        new CursorLoadTask(this).execute();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .show();
    }
}
