/*
 * Butter Knife binding for BigThumbnailView: the constructor finds the deck view by id and stores
 * it in the target's mDeckView, and unbind nulls that field again.
 */
package com.fenvoro.app.alltabs;

import android.view.View;

import butterknife.Unbinder;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class BigThumbnailView_ViewBinding implements Unbinder {
    private BigThumbnailView target;

    public BigThumbnailView_ViewBinding(BigThumbnailView target) {
        // Uses the target itself as the search root, so the deck view must be one of its
        // descendants.
        this(target, target);
    }

    public BigThumbnailView_ViewBinding(BigThumbnailView target, View source) {
        this.target = target;
        target.mDeckView = Utils.findRequiredViewAsType(source, R.id.deckView, "field 'mDeckView'", DeckView.class);
    }

    @Override
    public void unbind() {
        BigThumbnailView target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeckView = null;
    }
}
