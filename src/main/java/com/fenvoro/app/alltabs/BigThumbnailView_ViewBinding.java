package com.fenvoro.app.alltabs;

import android.view.View;

import butterknife.Unbinder;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinIncognito.R;

import unnamed.ViewFinder;

public class BigThumbnailView_ViewBinding implements Unbinder {
    public BigThumbnailView_ViewBinding(BigThumbnailView target) {
        // The single-view form binds against the view itself, so every id must be found inside
        // this view's own hierarchy.
        this(target, target);
    }

    public BigThumbnailView_ViewBinding(BigThumbnailView target, View source) {
        // Binding fails at once if the layout lacks deckView or it is not a DeckView, rather than
        // leaving the field null.
        target.mDeckView = ViewFinder.requireViewAs(source, R.id.deckView, "field 'mDeckView'", DeckView.class);
    }

}
