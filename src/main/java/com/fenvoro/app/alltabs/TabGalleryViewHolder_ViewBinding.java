package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class TabGalleryViewHolder_ViewBinding implements Unbinder {
    /**
     * Every view is required; a layout missing any of these ids fails at bind time.
     */
    public TabGalleryViewHolder_ViewBinding(TabGalleryViewHolder target, View source) {
        target.mRoot = ViewFinder.requireView(source, R.id.root, "field 'mRoot'");
        // The text id comes from the library's resource class, not the app's, so the layout must
        // use that id.
        target.text = ViewFinder.requireViewAs(source, butterknife.R.id.text, "field 'text'", TextView.class);
        target.imageView = ViewFinder.requireViewAs(source, R.id.screenShot, "field 'imageView'", ImageView.class);
        target.closeSingleTabBtn = ViewFinder.requireView(source, R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
    }

}
