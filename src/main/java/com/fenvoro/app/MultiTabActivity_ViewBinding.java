package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

/**
 * Binds the web view holder of a MultiTabActivity.
 */
public class MultiTabActivity_ViewBinding implements Unbinder {
    public MultiTabActivity_ViewBinding(MultiTabActivity target) {
        // An activity is not a View, so lookups start from its window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MultiTabActivity_ViewBinding(MultiTabActivity target, View source) {
        target.mWebView = ViewFinder.find(source, R.id.webview, "field 'mWebView'", FrameLayout.class);
    }
}
