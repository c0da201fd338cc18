/*
 * Lets the user choose a bookmark folder from a list. onViewCreated passes the PARENT_ID argument
 * to a BookmarkFolderAdapter and sets toolbar back and save listeners. setFolder links the calling
 * editor as target fragment so it receives the choice, and onDestroy closes the adapter's cursor.
 */
package com.fenvoro.app;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFragment;
import unnamed.BookmarkFolderAdapter;
import unnamed.FolderBackClickListener;
import unnamed.FolderSaveClickListener;

public class EditBookmarkFolderFragment extends BaseFragment {

    public RecyclerView mRecyclerView;
    public PuffinToolbar mToolbar;
    public BookmarkFolderAdapter mAdapter;

    @Override
    public void onViewCreated(View view) {
        Bundle bundle = getArguments();

        // getArguments must return a bundle here; a missing PARENT_ID reads as 0.
        int parentId = bundle.getInt("PARENT_ID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
            LinearLayoutManager.VERTICAL, false));
        mAdapter = new BookmarkFolderAdapter(parentId);
        mRecyclerView.setAdapter(mAdapter);

        mToolbar.setTitle(getString(R.string.location));
        mToolbar.setBackButton(new FolderBackClickListener(this));
        mToolbar.setRightButton(new FolderSaveClickListener(this));
    }

    /**
     * The editor that opened the picker gets the chosen folder in its onActivityResult.
     */
    public void setFolder(Object editor, int requestCode) {
        // editor must be a Fragment, or the cast throws ClassCastException.
        setTargetFragment((Fragment) editor, requestCode);
    }

    @Override
    public void onDestroy() {
        BookmarkFolderAdapter adapter = this.mAdapter;
        // The cursor is closed and nulled before super.onDestroy, so it is released once; a null
        // cursor is skipped.
        Cursor cursor = adapter.mCursor;
        if (cursor != null) {
            cursor.close();
            adapter.mCursor = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_bookmark_folder;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
