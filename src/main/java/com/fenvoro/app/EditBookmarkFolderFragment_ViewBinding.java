/*
 * Assigns the folder picker's recycler view and toolbar from the layout by id, failing if either
 * is missing or of the wrong type, and nulls both on unbind.
 */
package com.fenvoro.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class EditBookmarkFolderFragment_ViewBinding implements Unbinder {
    private EditBookmarkFolderFragment target;

    public EditBookmarkFolderFragment_ViewBinding(EditBookmarkFolderFragment editBookmarkFolderFragment,
                                                  View view) {
        this.target = editBookmarkFolderFragment;
        editBookmarkFolderFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        editBookmarkFolderFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
    }

    @Override
    public void unbind() {
        EditBookmarkFolderFragment target = this.target;
        // target is null only after an earlier unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mToolbar = null;
    }
}
