/*
 * Fills the four view fields of TabGalleryViewHolder from the card layout and clears them again on
 * unbind.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class TabGalleryViewHolder_ViewBinding implements Unbinder {
    private TabGalleryViewHolder target;

    /**
     * Only a target-plus-source constructor exists, which matches the holder's bind call that
     * passes its itemView as the source.
     */
    public TabGalleryViewHolder_ViewBinding(TabGalleryViewHolder target, View source) {
        this.target = target;
        // Each lookup is required, so a card layout missing any of these ids makes holder
        // construction throw.
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.screenShot, "field 'imageView'", ImageView.class);
        target.closeSingleTabBtn = Utils.findRequiredView(source, R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
    }

    @Override
    public void unbind() {
        TabGalleryViewHolder target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.text = null;
        target.imageView = null;
        target.closeSingleTabBtn = null;
    }
}
