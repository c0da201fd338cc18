package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

public class NoConnectionFullView_ViewBinding implements Unbinder {

    /**
     * One-argument form binds views found inside the target itself.
     */
    public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
        this(target, target);
    }

    public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
        // The title id comes from the butterknife R class, not the app R class; the two must keep
        // matching the layout.
        target.mTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMsg = ViewFinder.findRequiredViewAsType(source, com.fenvoro.puffinIncognito.R.id.msg, "field 'mMsg'", TextView.class);
        target.mActionBtn = ViewFinder.findRequiredViewAsType(source, com.fenvoro.puffinIncognito.R.id.btn_action, "field 'mActionBtn'", Button.class);
    }
}
