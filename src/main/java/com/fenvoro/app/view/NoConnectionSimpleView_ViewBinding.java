package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class NoConnectionSimpleView_ViewBinding implements Unbinder {

    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target) {
        this(target, target);
    }

    /**
     * The title id comes from the butterknife R class, and the others come from the app R class.
     */
    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target, View source) {
        target.mActionBtn = ViewFinder.findRequiredViewAsType(source, R.id.connection_action, "field 'mActionBtn'", TextView.class);
        target.mTitle = ViewFinder.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mView = ViewFinder.findRequiredView(source, R.id.no_connection_simple_view, "field 'mView'");
    }
}
