/*
 * Binds the bookmark editor's folder row, folder label, toolbar and two text fields from the
 * layout by id, failing if one is missing or of the wrong type; urlTitle is checked but not kept.
 * unbind nulls the five fields and throws if called a second time.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class EditBookmarkFragment_ViewBinding implements Unbinder {
    private EditBookmarkFragment target;

    public EditBookmarkFragment_ViewBinding(EditBookmarkFragment editBookmarkFragment, View view) {
        this.target = editBookmarkFragment;
        editBookmarkFragment.mFolderView = Utils.findRequiredView(view, R.id.folder, "field 'mFolderView'");
        editBookmarkFragment.mFolderTextView = Utils.findRequiredViewAsType(view, R.id.folderText, "field 'mFolderTextView'", TextView.class);
        editBookmarkFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        editBookmarkFragment.mTitleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'mTitleText'", EditText.class);
        editBookmarkFragment.mUrlText = Utils.findRequiredViewAsType(view, R.id.urlText, "field 'mUrlText'", EditText.class);
        Utils.findRequiredView(view, R.id.urlTitle, "field 'mUrlTitle'");
    }

    @Override
    public void unbind() {
        EditBookmarkFragment target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFolderView = null;
        target.mFolderTextView = null;
        target.mToolbar = null;
        target.mTitleText = null;
        target.mUrlText = null;
    }
}
