// Stand-in for the DeckView library's com.appeaser.deckview.views.DeckChildViewThumbnail (not
// served by any registry): the picture of a deck card, a plain ImageView.
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DeckChildViewThumbnail extends ImageView {
    public DeckChildViewThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
