/*
 * Tablet web page toolbar that pairs back, forward and add-tab buttons with a horizontal strip of
 * tabs. The constructor uses the bound fields right after super(), so they must already be
 * assigned by the view binding by then. setTabManager has to run before refreshState, onRestart or
 * any event handler, because it installs the TabletToolbarAdapter those methods cast and the weak
 * tab manager reference they resolve. registerBus and unregisterBus add and remove the toolbar,
 * the tab list button and the strip as event receivers; the handlers then refresh strip items and
 * back/forward enablement.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.app.view.WrapContentLinearLayoutManager;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.ActiveTabChangedEvent;
import unnamed.AddTabClickListener;
import unnamed.BackClickListener;
import unnamed.ObjectBinder;
import unnamed.NavigationUpdate;
import unnamed.NextClickListener;
import unnamed.OverlapItemDecoration;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabReference;
import unnamed.TabUtils;
import unnamed.TabletToolbarAdapter;
import unnamed.TitleUpdate;
import unnamed.ToolbarItemAnimator;
import unnamed.ToolbarScrollListener;

public class TabletWebPageToolbar extends WebPageToolbar {

  public View mBackBtn;
  public View mNextBtn;
  public FontIconView mAddTabBtn;
  public TabletToolbarRecyclerView mToolbarRecyclerView;

  public TabletWebPageToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    mAddTabBtn.setOnClickListener(new AddTabClickListener(this));
    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    mToolbarRecyclerView.setLayoutManager(layoutManager);
    mToolbarRecyclerView.setItemAnimator(new ToolbarItemAnimator());
    // The decoration gets minus 24dp truncated to an int; at density 2.0 that is -48 pixels.
    mToolbarRecyclerView.addItemDecoration(new OverlapItemDecoration((int) (-context.getResources().getDimension(R.dimen.size_24_dp))));
    mToolbarRecyclerView.setChildDrawingOrderCallback(new ToolbarScrollListener(this, layoutManager));

    mBackBtn.setOnClickListener(new BackClickListener(this));
    mNextBtn.setOnClickListener(new NextClickListener(this));
  }

  // Static accessors for the tab manager reference.
  public static WeakReference getTabManagerRef(TabletWebPageToolbar toolbar) {
    return toolbar.tabManagerRef;
  }

  public static WeakReference getTabManagerReference(TabletWebPageToolbar toolbar) {
    return toolbar.tabManagerRef;
  }

  public static WeakReference tabManagerRefOf(TabletWebPageToolbar toolbar) {
    return toolbar.tabManagerRef;
  }

  public static WeakReference tabManagerOf(TabletWebPageToolbar toolbar) {
    return toolbar.tabManagerRef;
  }

  @Override
  public void unregisterBus() {
    // Mirrors registerBus: the toolbar and tab list button leave eventBus, the strip leaves the
    // ObjectBinder for this context.
    eventBus.removeRef(this);
    eventBus.removeRef(mGotoTabListButton);
    ObjectBinder.get(getContext()).removeRef(mToolbarRecyclerView);
  }

  @Override
  public void registerBus() {
    eventBus.addRef(this);
    eventBus.addRef(mGotoTabListButton);
    // The strip goes to this context's ObjectBinder, not to eventBus, so unregisterBus must remove
    // it from that same binder.
    ObjectBinder.get(getContext()).addRef(mToolbarRecyclerView);
  }

  @Override
  public void refreshState() {
    ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).refreshTabs();
  }

  /**
   * Looks the changed item up by tab id in the current tab manager and redraws only that item.
   */
  @Subscribe
  public void onEvent(TitleUpdate event) {
    ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).notifyItemChanged(TabManager.fromReference(tabManagerRef).indexOfTabId(event.tab.tabId));
  }

  @Subscribe
  public void onEvent(TabReference event) {
    // The tab is weakly held and may already be collected; then nothing is updated.
    if (event.tabRef.get() == null) {
      return;
    }
    int index = TabManager.fromReference(tabManagerRef).indexOfTab(event.tabRef.get());
    // Only a non-negative index is passed on, so a tab outside this manager's list is ignored.
    if (index >= 0) {
      ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).notifyItemChanged(index);
    }
  }

  @Subscribe
  public void onEvent(NavigationUpdate event) {
    Tab activeTab = TabUtils.getActiveTab(tabManagerRef);
    // Only updates for the active tab touch the buttons; the comparison is by identity, so the
    // event must carry the same Tab object.
    if (activeTab != null && activeTab == event.tab) {
      boolean clickable;
      clickable = activeTab.canGoBack();
      mBackBtn.setEnabled(clickable);

      clickable = activeTab.canGoForward();
      mNextBtn.setEnabled(clickable);
    }
  }

  @Subscribe
  public void onEvent(ActiveTabChangedEvent event) {
    // A negative current tab id skips everything, including the strip refresh and scroll.
    if (event.currentTabId >= 0) {
      boolean clickable;

      Tab activeTab = TabUtils.getActiveTab(tabManagerRef);

      if (activeTab != null) {
        clickable = activeTab.canGoBack();
        mBackBtn.setEnabled(clickable);

        clickable = activeTab.canGoForward();
        mNextBtn.setEnabled(clickable);
      }

      ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).refreshTabs();
      // The scroll target is the manager's activePosition, read after the adapter has been
      // refreshed.
      mToolbarRecyclerView.smoothScrollToPosition(TabManager.fromReference(tabManagerRef).activePosition);
    }
  }

  @Override
  public void onRestart() {
    ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).refreshTabs();
  }

  @Override
  public void setTabManager(WeakReference<TabManager> tabManagerRef) {
    // The field is set first, then the tab list button and a new TabletToolbarAdapter get the same
    // weak reference; setting the new adapter replaces any previous one and its items.
    this.tabManagerRef = tabManagerRef;

    mGotoTabListButton.setTabManager(tabManagerRef);

    mToolbarRecyclerView.setAdapter(new TabletToolbarAdapter(tabManagerRef));
  }
}
