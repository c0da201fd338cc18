/*
 * Binds MultiTabActivity's single webview container field and clears it in unbind, which throws
 * IllegalStateException if called a second time.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class MultiTabActivity_ViewBinding implements Unbinder {
    private MultiTabActivity target;

    public MultiTabActivity_ViewBinding(MultiTabActivity target) {
        // The decor view is the root of the whole window, so R.id.webview is found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public MultiTabActivity_ViewBinding(MultiTabActivity target, View source) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MultiTabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
