/*
 * Extends the base toolbar binding. The constructor binds the base fields through super first,
 * then the six phone-specific views. unbind nulls these six and then lets the base clear its own
 * fields.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

public class PhoneWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
    private PhoneWebPageToolbar target;

    public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target) {
        this(target, target);
    }

    public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target, View source) {
        // super runs first so the base fields exist before PhoneWebPageToolbar's constructor uses
        // both sets.
        super(target, source);
        this.target = target;

        target.mWebTitleTextView = Utils.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
        target.mRefreshBtn = Utils.findRequiredView(source, R.id.refreshBtn, "field 'mRefreshBtn'");
        target.mIncognitoView = Utils.findRequiredView(source, R.id.incognitoBtn, "field 'mIncognitoView'");
        target.mUrlView = Utils.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
        target.mSearchTagView = Utils.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
        target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
    }

    @Override
    public void unbind() {
        PhoneWebPageToolbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes a repeated unbind throw before it reaches super.unbind().
        this.target = null;

        target.mWebTitleTextView = null;
        target.mRefreshBtn = null;
        target.mIncognitoView = null;
        target.mUrlView = null;
        target.mSearchTagView = null;
        target.mAddTabBtn = null;
        // The base fields are cleared after this class's own fields.
        super.unbind();
    }
}
