// Stand-in for the DeckView library's com.appeaser.deckview.views.DeckChildView (not served by
// any registry): one card of a DeckView, the root of the card layout that the app names. It shows
// its item's picture in the layout's DeckChildViewThumbnail and the title in its first TextView.
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DeckChildView<T> extends FrameLayout {
    T mKey;
    String mTitle;

    public DeckChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the item's thumbnail and title on this card. */
    public void a(T key, Bitmap thumbnail, String title) {
        mKey = key;
        mTitle = title;
        DeckChildViewThumbnail thumbnailView = find(this, DeckChildViewThumbnail.class);
        if (thumbnailView != null) {
            thumbnailView.setImageBitmap(thumbnail);
        }
        TextView titleView = find(this, TextView.class);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Redraws the card with what it shows now. */
    public void cd() {
        invalidate();
        DeckChildViewThumbnail thumbnailView = find(this, DeckChildViewThumbnail.class);
        if (thumbnailView != null) {
            thumbnailView.invalidate();
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
