package com.fenvoro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Binds the bookmark editor views; the urlTitle lookup keeps no reference.
 */
public class EditBookmarkFragment_ViewBinding implements Unbinder {

    public EditBookmarkFragment_ViewBinding(EditBookmarkFragment editBookmarkFragment, View view) {
        editBookmarkFragment.mFolderView = ViewFinder.findView(view, R.id.folder, "field 'mFolderView'");
        editBookmarkFragment.mFolderTextView = ViewFinder.findViewAsType(view, R.id.folderText, "field 'mFolderTextView'", TextView.class);
        editBookmarkFragment.mToolbar = ViewFinder.findViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        editBookmarkFragment.mTitleText = ViewFinder.findViewAsType(view, R.id.titleText, "field 'mTitleText'", EditText.class);
        editBookmarkFragment.mUrlText = ViewFinder.findViewAsType(view, R.id.urlText, "field 'mUrlText'", EditText.class);
        ViewFinder.findView(view, R.id.urlTitle, "field 'mUrlTitle'");
    }
}
