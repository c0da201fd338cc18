/*
 * Binds AddShortcutFragment's view fields from the inflated layout and clears them on unbind. The
 * constructor looks up each required id and assigns the typed view to the fragment's public field,
 * failing if a view is missing or of the wrong type; urlTitle is checked for presence but not
 * stored. unbind may run once per binding.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class AddShortcutFragment_ViewBinding implements Unbinder {
    private AddShortcutFragment target;

    public AddShortcutFragment_ViewBinding(AddShortcutFragment addShortcutFragment, View view) {
        this.target = addShortcutFragment;
        addShortcutFragment.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
        addShortcutFragment.mTitleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'mTitleText'", EditText.class);
        addShortcutFragment.mUrlText = Utils.findRequiredViewAsType(view, R.id.urlText, "field 'mUrlText'", EditText.class);
        Utils.findRequiredView(view, R.id.urlTitle, "field 'mUrlTitle'");
        addShortcutFragment.mIcon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'mIcon'", ImageView.class);
        addShortcutFragment.mCustomIconButton = Utils.findRequiredViewAsType(view, R.id.customIcon, "field 'mCustomIconButton'", Button.class);
        addShortcutFragment.mLoadingIcon = Utils.findRequiredViewAsType(view, R.id.add_shortcut_loading_progress, "field 'mLoadingIcon'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddShortcutFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree; the fragment
        // must not use them after this.
        target.mToolbar = null;
        target.mTitleText = null;
        target.mUrlText = null;
        target.mIcon = null;
        target.mCustomIconButton = null;
        target.mLoadingIcon = null;
    }
}
