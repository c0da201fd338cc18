// Stand-in for the DeckView library's com.appeaser.deckview.views.DeckView (not served by any
// registry): a plain deck of cards, one DeckChildView per item of the owner's data, laid out as an
// overlapping vertical stack that scrolls. A tap on a card opens its item, a sideways swipe
// dismisses it; the owner fills the cards through its callback.
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeckView<T> extends FrameLayout {
    /** What the deck asks of its owner. */
    public interface a<T> {
        ArrayList<T> getData();

        /** Fills a card with its item. */
        void a(WeakReference<DeckChildView<T>> card, T item);

        /** The item's card is no longer shown. */
        void H(T item);

        /** The item's card was tapped. */
        void G(T item);

        /** The item's card was swiped away. */
        void b(T item, boolean confirmedDismissal);
    }

    private a<T> mCallback;
    private int mChildLayout;
    private int mCardWidth;
    private int mCardHeight;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mScrolling;
    private DeckChildView<T> mSwipedCard;

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChildViewLayout(int layoutId) {
        mChildLayout = layoutId;
    }

    /** Starts the deck with the owner's callback and the size of each card in pixels. */
    public void a(a<T> callback, int cardWidth, int cardHeight) {
        mCallback = callback;
        mCardWidth = cardWidth;
        mCardHeight = cardHeight;
        notifyDataSetChanged();
    }

    /** Builds the cards again from the owner's data, in its order. */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        if (mCallback == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            mCallback.H(((DeckChildView<T>) getChildAt(i)).mKey);
        }
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (T item : mCallback.getData()) {
            DeckChildView<T> card = (DeckChildView<T>) inflater.inflate(mChildLayout, this, false);
            card.mKey = item;
            card.setOnClickListener(v -> mCallback.G(item));
            addView(card, new LayoutParams(mCardWidth, mCardHeight));
            mCallback.a(new WeakReference<>(card), item);
        }
        scrollTo(0, Math.min(getScrollY(), maxScroll()));
    }

    /** Scrolls the deck so that the card at this index shows. */
    public void r(int index) {
        scrollTo(0, Math.max(0, Math.min(index * step(), maxScroll())));
    }

    /** Shows a new thumbnail on the item's card, if it has one. */
    @SuppressWarnings("unchecked")
    public void a(T item, Bitmap thumbnail) {
        for (int i = 0; i < getChildCount(); i++) {
            DeckChildView<T> card = (DeckChildView<T>) getChildAt(i);
            if (card.mKey == item) {
                card.a(item, thumbnail, card.mTitle);
            }
        }
    }

    private int step() {
        return mCardHeight / 3;
    }

    private int maxScroll() {
        int content = getChildCount() == 0 ? 0 : (getChildCount() - 1) * step() + mCardHeight;
        return Math.max(0, content - getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int x = (getWidth() - card.getMeasuredWidth()) / 2;
            int y = getPaddingTop() + i * step();
            card.layout(x, y, x + card.getMeasuredWidth(), y + card.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = mLastY = event.getY();
                mScrolling = false;
                mSwipedCard = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(event);
            default:
                return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && mSwipedCard == null) {
                    startDrag(event);
                }
                if (mScrolling) {
                    int dy = (int) (mLastY - event.getY());
                    scrollTo(0, Math.max(0, Math.min(getScrollY() + dy, maxScroll())));
                } else if (mSwipedCard != null) {
                    mSwipedCard.setTranslationX(event.getX() - mDownX);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DeckChildView<T> card = mSwipedCard;
                mSwipedCard = null;
                mScrolling = false;
                if (card != null) {
                    // A card moved by more than a third of its width is dismissed, else it goes back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(card.getTranslationX()) > card.getWidth() / 3f) {
                        removeView(card);
                        mCallback.b(card.mKey, true);
                    } else {
                        card.setTranslationX(0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** Decides, once the finger has moved past the slop, whether it scrolls the deck or swipes a card. */
    @SuppressWarnings("unchecked")
    private boolean startDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        float dy = Math.abs(event.getY() - mDownY);
        if (dy > mTouchSlop && dy >= dx) {
            mScrolling = true;
        } else if (dx > mTouchSlop) {
            // The topmost card under the finger is the one swiped.
            for (int i = getChildCount() - 1; i >= 0 && mSwipedCard == null; i--) {
                View child = getChildAt(i);
                float y = mDownY + getScrollY();
                if (y >= child.getTop() && y < child.getBottom()
                        && mDownX >= child.getLeft() && mDownX < child.getRight()) {
                    mSwipedCard = (DeckChildView<T>) child;
                }
            }
        }
        return mScrolling || mSwipedCard != null;
    }
}
