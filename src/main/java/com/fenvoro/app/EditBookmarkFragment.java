/*
 * Form for a bookmark's title, URL and folder. With no arguments it takes title and URL from the
 * tab; otherwise it uses the URL, TITLE, PARENT_ID and MY_ID arguments. The folder row shows the
 * bookmarks label for parent 0 or a title loaded by FolderTitleTask, and onActivityResult
 * refreshes it when a folder is picked. The toolbar and row listeners are given this fragment and
 * act on its fields.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import java.util.List;

import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.BookmarkBackClickListener;
import unnamed.BookmarkSaveClickListener;
import unnamed.FolderClickListener;
import unnamed.FolderTitleTask;
import unnamed.LoadFolderTask;

public class EditBookmarkFragment extends BaseFragment {

    public View mFolderView;
    public TextView mFolderTextView;
    public PuffinToolbar mToolbar;
    public EditText mTitleText;
    public EditText mUrlText;

    public Tab tab;

    /**
     * 0 selects the top-level label in updateFolderText; any other id has its title loaded by
     * FolderTitleTask.
     */
    public int parentId = 0;
    /**
     * Stays -1 unless MY_ID is passed in the arguments.
     */
    public int myId = -1;
    /**
     * One task is created per fragment; an AsyncTask instance can execute only once.
     */
    public AsyncTask<List<String>, Void, Void> loadFolderTask = new LoadFolderTask(this);
    public ProgressDialog progressDialog;
    public String folderTitle;

    public EditBookmarkFragment(Tab tab) {
        this.tab = tab;
    }

    @Override
    public void onViewCreated(View view) {
        mToolbar.setTitle(getString(R.string.add_to_bookmark));
        mToolbar.setBackButton(new BookmarkBackClickListener(this));
        mToolbar.setRightButton(new BookmarkSaveClickListener(this));

        mFolderView.setOnClickListener(new FolderClickListener(this));

        Bundle arguments = getArguments();
        if (arguments == null) {
            mTitleText.setText(tab.getTitle());
            mUrlText.setText(tab.getUrl());
        } else {
            String url = arguments.getString("URL");
            String title = arguments.getString("TITLE");
            int parentId = arguments.getInt("PARENT_ID");
            int myId = arguments.getInt("MY_ID");

            mTitleText.setText(title);
            mUrlText.setText(url);
            this.myId = myId;
            this.parentId = parentId;
        }

        updateFolderText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; a missing folder_id reads as 0, the top level, and the
        // label is refreshed only when the id changes.
        if (resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("folder_id", 0);
            if (parentId != id) {
                parentId = id;
                updateFolderText();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Analytics.logEvent();
        return false;
    }

    public final void updateFolderText() {
        if (parentId == 0) {
            mFolderTextView.setText(R.string.bookmarks);
        } else {
            new FolderTitleTask(this).execute();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_bookmark;
    }
}
