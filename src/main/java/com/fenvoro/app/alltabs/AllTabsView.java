/*
 * Tab gallery screen. It shows the TabManager's tabs in a RecyclerView grid, or, on small phones
 * running API 21 or later, in a BigThumbnailView deck. Buttons add tabs, delete tabs, toggle
 * incognito and change the scale. Tabs are reached through a weak reference to the TabManager, and
 * the grid is kept current by @Subscribe handlers for title, thumbnail, removal, scale, active-tab
 * and dismiss events. onStart passes this view to the ObjectBinder's addRef, and onStop removes it
 * along with any deck view, so the two calls must be paired. The current scale mode decides the
 * span count and whether the grid or the deck is shown.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.ActiveTabChangedEvent;
import unnamed.AddTabClickListener;
import unnamed.AppConfig;
import unnamed.CloseActiveTabEvent;
import unnamed.DeleteTabClickListener;
import unnamed.IncognitoToggleClickListener;
import unnamed.ObjectBinder;
import unnamed.AllTabsNextClickListener;
import unnamed.AllTabsScaleDownListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabDismissEvent;
import unnamed.ScaleChangedEvent;
import unnamed.TabGalleryAdapter;
import unnamed.TabItemClickListener;
import unnamed.TabRemoveListener;
import unnamed.TabThumbnailUpdateEvent;
import unnamed.TabRemovedEvent;
import unnamed.TitleUpdate;

public class AllTabsView extends FrameLayout {

    /**
     * Held weakly; every use resolves it again through TabManager.fromReference.
     */
    public final WeakReference<TabManager> tabManagerRef;
    public TabGalleryAdapter mAdapter;

    public BigThumbnailView bigThumbnailView;
    public GridLayoutManager gridLayoutManager;
    public ObjectBinder eventBus;
    /**
     * Last scale mode applied; the ScaleChangedEvent handler compares against it to skip repeated
     * events.
     */
    public AllTabsSeekBar.ScaleMode scaleMode = null;

    public LinearLayout mLayout;

    public RecyclerView mGridRecyclerView;

    public FontIconView mAddTabBtn;

    public FontIconView mIncognitoTabBtn;

    public FontIconView mDeleteTabBtn;

    public FontIconView mScaleDownBtnBtn;

    public FontIconView mScaleUpBtnBtn;

    public AllTabsSeekBar mSeekbarBtn;

    public AllTabsView(Context context, boolean isIncognito, WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;
        this.eventBus = ObjectBinder.get(context);
        LayoutInflater.from(context).inflate(R.layout.activity_all_tabs, this);
        // The buttons, grid and layout fields are filled in here, so the constructor can use them
        // only after this call.
        ButterKnife.bind(this, this);

        // The incognito variant of the add icon appears only in incognito mode when the app is not
        // incognito-only.
        mAddTabBtn.setText(isIncognito && !LemonUtilities.isIncognitoOnly() ? R.string.icon_top_add_tab_incognito : R.string.icon_top_add_tab);
        mAddTabBtn.setOnClickListener(new AddTabClickListener(this));

        mDeleteTabBtn.setOnClickListener(new DeleteTabClickListener(this));
        // The toggle is hidden when incognito is disabled, unavailable or the only mode. Otherwise
        // its icon reflects the current mode.
        if (LemonUtilities.isIncognitoDisabled() || LemonUtilities.isIncognitoUnavailable() || LemonUtilities.isIncognitoOnly()) {
            mIncognitoTabBtn.setVisibility(GONE);
        } else {
            mIncognitoTabBtn.setText(isIncognito ? R.string.icon_top_more_incognito_active : R.string.icon_top_more_incognito);
            mIncognitoTabBtn.setOnClickListener(new IncognitoToggleClickListener(this, isIncognito));
        }

        TabItemClickListener onTabSelectedListener = new TabItemClickListener(this);
        TabRemoveListener onTabRemovedListener = new TabRemoveListener(this);
        scaleMode = AppConfig.settings.getAllTabsScale();

        int spanCount = scaleMode.getSpanCount();
        // The grid starts with the saved mode's span count; applyScaleMode later changes the count
        // on this same manager.
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);

        mGridRecyclerView.setLayoutManager(gridLayoutManager);
        this.mAdapter = new TabGalleryAdapter(onTabSelectedListener, onTabRemovedListener, TabManager.fromReference(tabManagerRef), null);
        mGridRecyclerView.setAdapter(mAdapter);
        applyScaleMode(scaleMode);
        // After the adapter is set, the grid opens scrolled to the active tab.
        mGridRecyclerView.scrollToPosition(TabManager.fromReference(tabManagerRef).activePosition);

        mScaleDownBtnBtn.setOnClickListener(new AllTabsScaleDownListener(this));

        mScaleUpBtnBtn.setOnClickListener(new AllTabsNextClickListener(this));
    }

    public static WeakReference getTabManagerRef(AllTabsView view) {
        return view.tabManagerRef;
    }

    public static ObjectBinder getEventBus(AllTabsView view) {
        return view.eventBus;
    }

    public static void startActivityMatching(AllTabsView view, String parentName) {
        view.launchActivityMatching(parentName);
    }

    /**
     * Scans the activities declared by this package and starts the first whose class name contains
     * parentName; for example "Settings" matches "x.y.SettingsActivity". Any exception, such as a
     * class not found, ends the scan without starting anything.
     */
    public final void launchActivityMatching(String parentName) {
        try {
            Context context = getContext();
            String packageName = context.getPackageName();
            ActivityInfo[] activityInfoArray = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities;
            for (int i = 0; i < activityInfoArray.length; i++) {
                String activityName = activityInfoArray[i].name;
                if (activityName.indexOf(parentName) != -1) {
                    Intent intent = new Intent(context, Class.forName(activityName));
                    context.startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(TitleUpdate tabUpdatedEvent) {
        RecyclerView.Adapter adapter = this.mAdapter;
        int position = TabManager.fromReference(this.tabManagerRef).indexOfTab(tabUpdatedEvent.tab);
        adapter.notifyItemChanged(position);
    }

    @Subscribe
    public void onEvent(TabRemovedEvent tabCloseEvent) {
        // The removed item is dropped first, then the active item is refreshed so its highlight
        // follows the new active tab.
        this.mAdapter.notifyItemRemoved(tabCloseEvent.position);

        int activeTabPosition = TabManager.fromReference(this.tabManagerRef).activePosition;
        this.mAdapter.notifyItemChanged(activeTabPosition);
        // -1 means no active tab, so scrolling is skipped.
        if (activeTabPosition != -1) {
            this.mGridRecyclerView.smoothScrollToPosition(activeTabPosition);
        }
    }

    @Subscribe
    public void onEvent(ScaleChangedEvent allTabsScaleEvent) {
        // The new mode is applied before it is stored; an event that repeats the current mode
        // changes nothing.
        if (this.scaleMode != allTabsScaleEvent.scaleMode) {
            applyScaleMode(allTabsScaleEvent.scaleMode);
            this.scaleMode = allTabsScaleEvent.scaleMode;
        }
    }

    @Subscribe
    public void onEvent(ActiveTabChangedEvent onActiveTabUpdatedEvent) {
        // Reapplies the current mode so the grid or deck redraws for the new active tab.
        applyScaleMode(scaleMode);
    }

    @Subscribe
    public void onEvent(TabThumbnailUpdateEvent tabThumbnailUpdateEvent) {
        int position = TabManager.fromReference(this.tabManagerRef).indexOfTab(tabThumbnailUpdateEvent.tab);
        // A negative index means the tab is not in the manager, so no item is refreshed.
        if (position >= 0) {
            this.mAdapter.notifyItemChanged(position);
        }
    }

    public final void applyScaleMode(AllTabsSeekBar.ScaleMode scaleMode) {
        // Phones on API 21 or later show the deck view for ordinal 2 (ONE) instead of the grid.
        // Other devices always use the grid. A deck view shown before is removed first.
        if (this.bigThumbnailView != null) {
            // The previous deck view is taken off the bus and the layout before the new layout is
            // chosen.
            this.eventBus.removeRef(this.bigThumbnailView);
            this.mLayout.removeView(this.bigThumbnailView);
        }
        // For example, a phone on API 23 with mode ONE gets the deck, and with mode TWO a 2-column
        // grid. A tablet in mode ONE gets a 3-column grid.
        if (BigThumbnailView.isLollipopOrLater() && !LemonUtilities.isTablet() && !LemonUtilities.isLargeScreen()) {
            if (scaleMode.ordinal() == 2) {
                this.bigThumbnailView = new BigThumbnailView(getContext(), this.tabManagerRef);
                // -1 for both sizes is MATCH_PARENT, so the deck fills the layout.
                this.mLayout.addView(this.bigThumbnailView, -1, -1);

                this.eventBus.addRef(this.bigThumbnailView);
                // The grid is hidden while the deck covers the same area.
                this.mGridRecyclerView.setVisibility(View.GONE);
                this.eventBus.addRef(this.bigThumbnailView);
            } else {
                int spanCount = scaleMode.getSpanCount();
                this.mGridRecyclerView.setVisibility(View.VISIBLE);
                this.gridLayoutManager.setSpanCount(spanCount);
                // A full data refresh makes the items lay out again at the new column count.
                this.mAdapter.notifyDataSetChanged();
            }
        } else {
            int spanCount = scaleMode.getSpanCount();
            this.mGridRecyclerView.setVisibility(View.VISIBLE);
            this.gridLayoutManager.setSpanCount(spanCount);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void onStart() {
        this.eventBus.addRef(this);
    }

    public void onStop() {
        if (this.bigThumbnailView != null) {
            // The deck view was registered on its own in applyScaleMode, so it must be removed on
            // its own here.
            this.eventBus.removeRef(this.bigThumbnailView);
        }
        this.eventBus.removeRef(this);
    }

    @Subscribe
    public void onEvent(TabDismissEvent tabDismissEvent) {
        // Make the dismissed tab active, then post the close event
        TabManager manager = TabManager.fromReference(this.tabManagerRef);
        manager.setActiveTab(manager.indexOfTab(tabDismissEvent.tab));
        ObjectBinder eventBus = this.eventBus;
        CloseActiveTabEvent closeEvent = new CloseActiveTabEvent();
        eventBus.eventBus.post(closeEvent);
    }
}
