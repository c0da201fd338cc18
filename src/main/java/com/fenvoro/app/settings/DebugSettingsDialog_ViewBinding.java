package com.fenvoro.app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Provides direct access to the view hierarchy for a type.
 */
public class DebugSettingsDialog_ViewBinding implements Unbinder {
    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog target) {
        // Lookup starts at the decor view, so setContentView must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog target, View source) {
        // The toolbar id must resolve to a PuffinToolbar and the list to a RecyclerView, or
        // binding fails.
        target.mPuffinToolbar = ViewFinder.requireViewAs(source, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        target.mSettingsRecyclerView = ViewFinder.requireViewAs(source, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        // The settings layout stays an untyped View since only its padding is set.
        target.mSettingsLayout = ViewFinder.requireView(source, R.id.settings_layout, "field 'mSettingsLayout'");
    }

}
