package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinIncognito.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewFinder;

/**
 * Binds the phone-only views on top of the base toolbar bindings.
 */
public class PhoneWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {

    public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target) {
        this(target, target);
    }

    public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target, View source) {
        // The base bindings run first, so the base fields exist before the phone fields are set.
        super(target, source);

        // Each view is required; a layout missing one of these ids fails at bind time.
        target.mWebTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
        target.mRefreshBtn = ViewFinder.findRequiredView(source, R.id.refreshBtn, "field 'mRefreshBtn'");
        target.mIncognitoView = ViewFinder.findRequiredView(source, R.id.incognitoBtn, "field 'mIncognitoView'");
        target.mUrlView = ViewFinder.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
        target.mSearchTagView = ViewFinder.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
        target.mAddTabBtn = ViewFinder.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
    }
}
