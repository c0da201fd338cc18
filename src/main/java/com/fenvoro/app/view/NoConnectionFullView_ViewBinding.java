/*
 * Fills NoConnectionFullView's three view fields by id from a source view, and nulls them again on
 * unbind. A binding can be unbound only once.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoro.puffinIncognito.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NoConnectionFullView_ViewBinding implements Unbinder {
    private NoConnectionFullView target;

    public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
        // With one argument, the target view itself is searched as the source.
        this(target, target);
    }

    public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // string names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMsg = Utils.findRequiredViewAsType(source, com.fenvoro.puffinIncognito.R.id.msg, "field 'mMsg'", TextView.class);
        target.mActionBtn = Utils.findRequiredViewAsType(source, com.fenvoro.puffinIncognito.R.id.btn_action, "field 'mActionBtn'", Button.class);
    }

    @Override
    public void unbind() {
        NoConnectionFullView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMsg = null;
        target.mActionBtn = null;
    }
}
