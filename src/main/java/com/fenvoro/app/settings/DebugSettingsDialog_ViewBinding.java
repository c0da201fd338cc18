/*
 * Stores the toolbar, settings list and settings layout on DebugSettingsDialog and clears them on
 * unbind.
 */
package com.fenvoro.app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

/**
 * Provides direct access to the view hierarchy for a type.
 */
public class DebugSettingsDialog_ViewBinding implements Unbinder {
    private DebugSettingsDialog target;

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog target) {
        // Uses the window's decor view as the search root. The dialog itself binds through the
        // two-argument constructor, passing its inflated root.
        this(target, target.getWindow().getDecorView());
    }

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog target, View source) {
        this.target = target;
        // The toolbar and list lookups also check the view type, and any missing id makes the
        // dialog constructor throw.
        target.mPuffinToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        target.mSettingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        target.mSettingsLayout = Utils.findRequiredView(source, R.id.settings_layout, "field 'mSettingsLayout'");
    }

    @Override
    public void unbind() {
        DebugSettingsDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPuffinToolbar = null;
        target.mSettingsRecyclerView = null;
        target.mSettingsLayout = null;
    }
}
