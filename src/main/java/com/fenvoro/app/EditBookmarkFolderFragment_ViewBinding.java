package com.fenvoro.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Binds the recycler view and toolbar of the folder picker layout.
 */
public class EditBookmarkFolderFragment_ViewBinding implements Unbinder {
    public EditBookmarkFolderFragment_ViewBinding(EditBookmarkFolderFragment editBookmarkFolderFragment,
                                                  View view) {
        editBookmarkFolderFragment.mRecyclerView = ViewFinder.findViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        editBookmarkFolderFragment.mToolbar = ViewFinder.findViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
    }
}
