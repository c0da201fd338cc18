/*
 * Horizontal tab strip for the tablet toolbar that keeps its adapter in step with tab add and
 * remove events received through EventBus @Subscribe handlers. The constructor attaches a
 * TabletToolbarScrollListener built around this view, and the public offset field is also
 * reachable through a static get/set pair.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.tab.TabManager;

import org.greenrobot.eventbus.Subscribe;
import unnamed.TabAddedEvent;
import unnamed.TabRemovedEvent;
import unnamed.TabletToolbarAdapter;
import unnamed.TabletToolbarScrollListener;

public class TabletToolbarRecyclerView extends RecyclerView {

    public float offset;

    public TabletToolbarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);

        // Tells RecyclerView that adapter changes do not change this view's own size.
        setHasFixedSize(true);

        TabletToolbarScrollListener animator = new TabletToolbarScrollListener(this);
        addOnScrollListener(animator);
    }

    // Static accessors for the offset field.
    public static float getOffset(TabletToolbarRecyclerView view) {
        return view.offset;
    }

    /**
     * Returns the value just stored, so a caller can use the assignment inside an expression.
     */
    public static float setOffset(TabletToolbarRecyclerView view, float offset) {
        view.offset = offset;
        return offset;
    }

    @Override
    public void onScrollStateChanged(int i) {
    }

    /**
     * The inserted position comes from looking the event's tab up in the adapter's tab manager;
     * the adapter must be a TabletToolbarAdapter or the cast throws.
     */
    @Subscribe
    public void onEvent(TabAddedEvent event) {
        // A tab opened in the background shows in the strip too.
        getAdapter().notifyItemInserted(TabManager.fromReference(((TabletToolbarAdapter) getAdapter()).tabManagerRef).indexOfTab(event.tab));
    }

    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        // Removal uses the position carried by the event instead of a tab manager lookup.
        getAdapter().notifyItemRemoved(event.position);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int displayedTabCount = getMeasuredWidth() / 5;
    }
}
