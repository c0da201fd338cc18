package com.fenvoro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Binds the add-shortcut layout views into the fragment's fields; the urlTitle lookup keeps no
 * reference.
 */
public class AddShortcutFragment_ViewBinding implements Unbinder {

    public AddShortcutFragment_ViewBinding(AddShortcutFragment addShortcutFragment, View view) {
        addShortcutFragment.mToolbar = ViewFinder.findViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        addShortcutFragment.mTitleText = ViewFinder.findViewAsType(view, R.id.titleText, "field 'mTitleText'", EditText.class);
        addShortcutFragment.mUrlText = ViewFinder.findViewAsType(view, R.id.urlText, "field 'mUrlText'", EditText.class);
        ViewFinder.findView(view, R.id.urlTitle, "field 'mUrlTitle'");
        // The icon view ID comes from butterknife's R rather than the app's own R.
        addShortcutFragment.mIcon = ViewFinder.findViewAsType(view, butterknife.R.id.icon, "field 'mIcon'", ImageView.class);
        addShortcutFragment.mCustomIconButton = ViewFinder.findViewAsType(view, R.id.customIcon, "field 'mCustomIconButton'", Button.class);
        addShortcutFragment.mLoadingIcon = ViewFinder.findViewAsType(view, R.id.add_shortcut_loading_progress, "field 'mLoadingIcon'", ProgressBar.class);
    }
}
