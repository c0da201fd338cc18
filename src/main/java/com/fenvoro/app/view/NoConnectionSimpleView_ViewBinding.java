/*
 * Fills NoConnectionSimpleView's action, title and container fields by id, and nulls them on
 * unbind. Unbinding a second time throws.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class NoConnectionSimpleView_ViewBinding implements Unbinder {
    private NoConnectionSimpleView target;

    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target) {
        this(target, target);
    }

    public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target, View source) {
        this.target = target;
        // The action is bound as a TextView, matching the field's declared type.
        target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.connection_action, "field 'mActionBtn'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The container needs no cast, so it uses findRequiredView rather than the typed lookup.
        target.mView = Utils.findRequiredView(source, R.id.no_connection_simple_view, "field 'mView'");
    }

    @Override
    public void unbind() {
        NoConnectionSimpleView target = this.target;
        // The target is nulled after the first unbind, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBtn = null;
        target.mTitle = null;
        target.mView = null;
    }
}
