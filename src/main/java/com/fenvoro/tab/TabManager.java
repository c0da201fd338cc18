/*
 * Keeps an ordered list of browser tabs and the index of the active one, and drives every change
 * to them: opening, loading, switching and closing tabs. Each add path starts the tab, registers
 * this manager as an observer on it, appends it, posts added and count events on the service hub's
 * event bus and schedules a delayed memory trim. Closing a tab picks the most recently opened
 * remaining tab as the new active one. The tab list and active index are written to a Parcel for
 * saving, and createDefaultTab reads saved tabs back. TabHost calls are forwarded to the url
 * helper passed in.
 */
package com.fenvoro.tab;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Completable;

import unnamed.ActiveTabChangedEvent;
import unnamed.ActiveUrlEvent;
import unnamed.ObjectBinder;
import unnamed.EmptyTabsRunnable;
import unnamed.MemoryStatsTask;
import unnamed.PageInfo2;
import unnamed.StringUtil;
import unnamed.TabAddedEvent;
import unnamed.TabCloseEvent;
import unnamed.TabCountChangedEvent;
import unnamed.TabHost;
import unnamed.TabInfoWriter;
import unnamed.TabListSyncRunnable;
import unnamed.TabManagerCreator;
import unnamed.TabRegistry;
import unnamed.TabRemovedEvent;

public class TabManager implements TabHost, Tab.TabObserver, Tab.TabManagerObserver, Parcelable {
    public static final String LOGTAG = "com.fenvoro.tab.TabManager";
    public static int DEFAULT_TAB_LIMIT = 4;
    public TabHost urlHelper;
    public ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is active; getTab returns null for it.
     */
    public int activePosition = -1;
    public TabListSyncRunnable memoryTrimTask;
    public Context mContext;
    /**
     * Only set when the constructor gets a non-null context, yet every add, switch and close path
     * posts events through it, so a context is a precondition for those paths.
     */
    public ObjectBinder serviceHub;
    public boolean mDestroyed;
    /**
     * Built in the field initializer, so it binds to the looper of the thread that constructs the
     * manager.
     */
    public Handler mHandler = new Handler();
    /**
     * Total PSS in kilobytes from the last trimMemory(true); refreshMemoryStats does nothing while
     * it is 0.
     */
    public int totalPss = 0;
    public int maxOpenedTabCount = 0;

    public static int MIN_TAB_LIMIT = 3;

    public final boolean privateMode;

    public TabManager(Context context, boolean incognito, boolean trimMemory, TabHost urlHelper) {
        mContext = context;
        privateMode = incognito;
        this.urlHelper = urlHelper;
        if (context != null) {
            serviceHub = ObjectBinder.get(context);
        }
        if (trimMemory) {
            // The trim task exists only when trimming is on; scheduleMemoryTrim and
            // createDefaultTab both treat a null task as "off".
            memoryTrimTask = new TabListSyncRunnable(this);
        }
    }

    public Tab addTabForPage(PuffinPage page) {
        // The count before the add is also the index the new tab gets, since it is appended; both
        // locals hold that same value.
        final int oldTabCount = tabs.size();
        final int newTabCount = tabs.size();
        final Tab tab = new Tab(privateMode, page);
        tab.initialize(mContext, urlHelper);
        tab.managerObservers.addObserver(this);
        tab.tabObservers.addObserver(this);
        tabs.add(tab);

        if (page.isActive()) {
            setActiveTab(oldTabCount);
        }
        serviceHub.eventBus.post(new TabAddedEvent(tab));
        // Reported as old count, then old count plus one, e.g. 3 then 4.
        serviceHub.eventBus.post(new TabCountChangedEvent(newTabCount, newTabCount + 1));
        scheduleMemoryTrim();
        return tab;
    }

    public Tab addTabForUrl(final String url) {
        return openTab(url, false, true);
    }

    @Override
    public void onUrlChanged(Tab tab) {
        scheduleMemoryTrim();
    }

    @Override
    public void onTitleChanged(Tab tab) {
        scheduleMemoryTrim();
    }

    public final void doOnCleared() {

    }

    public final void scheduleMemoryTrim() {
        // Coalesces requests: while the scheduled flag is set, further calls post nothing, so many
        // changes within the 10 second window cause a single trim run.
        if (memoryTrimTask != null && !memoryTrimTask.scheduled) {
            memoryTrimTask.scheduled = true;
            memoryTrimTask.mHandler.postDelayed(memoryTrimTask, 10 * 1000/*ms*/);
        }
    }

    public void trimMemory(boolean refreshTabCount) {
        if (refreshTabCount) {
            // Debug.getMemoryInfo fills the object in place; getTotalPss is in kilobytes.
            Debug.MemoryInfo ai = new Debug.MemoryInfo();
            Debug.getMemoryInfo(ai);
            totalPss = ai.getTotalPss();
            maxOpenedTabCount = countPuffinPages();
            // leave a margin below the current page count
            maxOpenedTabCount = maxOpenedTabCount * 2 / 3;
            maxOpenedTabCount = Math.max(maxOpenedTabCount, MIN_TAB_LIMIT);
            refreshMemoryStats();
        } else {
            // Without a refresh, every tab except the active one drops its views; the false
            // argument is passed on to releaseViews.
            for (Tab tab : tabs) {
                if (indexOfTab(tab) != activePosition) {
                    tab.releaseViews(false);
                }
            }
        }
    }

    public int countPuffinPages() {
        int count = 0;
        for (Tab tab : tabs) {
            // Counts only tabs whose current view is a PuffinPage, so tabs with no view or other
            // content are left out.
            if (tab.activeView instanceof PuffinPage) {
                count++;
            }
        }
        return count;
    }

    public void refreshMemoryStats() {
        if (totalPss != 0) {
            new MemoryStatsTask(this).execute();
        }
    }

    public Tab openTab(String url, boolean fromIntent, boolean isActivePage) {
        return createOrLoadTab(-1, url, false, fromIntent, isActivePage);
    }

    public int indexOfTabId(int tabId) {
        int i = 0;
        // Matches by tab id, not identity; returns the first match's list index or -1.
        for (Tab tab : tabs) {
            if (tab.tabId == tabId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void closeTabInstance(Tab tab) {
        // A tab whose id is no longer in the list is ignored, so closing twice is harmless.
        int index = indexOfTabId(tab.tabId);
        if (index >= 0) {
            closeTab(index);
        }
    }

    public void openUrlInNewTab(String url) {
        // Passing fromIntent true makes normalizeUrl send the url through urlHelper.resolveUrl.
        openTab(url, true, true);
    }

    public void loadUrlInActiveTab(String url, boolean fromIntent) {
        Tab activeTab = getActiveTab();
        if (activeTab != null) {
            // Does nothing when no tab is active.
            activeTab.loadUrl(normalizeUrl(url, fromIntent));
        }
    }

    public void openUrlInAnyTab(String url) {
        url = normalizeUrl(url, false);
        // try to find a tab containing a page with the same url
        int index = -1;
        // The active tab is checked first, so it wins over an earlier tab holding the same url.
        Tab activeTab = getActiveTab();
        if (activeTab != null && urlsEqual(url, activeTab.getUrl())) {
            index = activePosition;
        } else {
            for (Tab t : tabs) {
                String otherUrl = t.getUrl();
                if (urlsEqual(url, otherUrl)) {
                    index = tabs.indexOf(t);
                    break;
                }
            }
        }
        if (index == -1) {
            // couldn't find it, create a new tab
            Tab tab = openTab(url, false, true);
            index = tabs.indexOf(tab);
        }
        // No-op when the found tab is already active.
        setActiveTab(index);
    }

    public static boolean urlsEqual(String url, String otherUrl) {
        // Case-insensitive comparison, called with the tab's url as the receiver.
        return otherUrl.equalsIgnoreCase(url);
    }

    public final String normalizeUrl(String url, boolean fromIntent) {
        String finalUrl;
        if (url == null) {
            finalUrl = urlHelper.getStartPageUrl();
        } else {
            finalUrl = LemonUtilities.fixUrl(url);
        }
        if (fromIntent && (!StringUtil.isSpecialUrl(finalUrl) && !LemonUtilities.isTestCrashUrl(finalUrl) || url.startsWith("fenvoro://"))) {
            finalUrl = urlHelper.resolveUrl(finalUrl);
        }
        return finalUrl;
    }

    /**
     * The first tab of a screen: when this manager keeps tabs (its tab list is synced), the tabs
     * that saveTabs kept come back, the active one as it was; otherwise, or with none kept, a
     * blank tab opens.
     */
    public Tab createDefaultTab() {
        // Saved tabs are only read when the trim task exists, so a manager built with trimMemory
        // false always starts blank.
        TabManager saved = memoryTrimTask != null ? TabManagerCreator.readSaved(mContext) : null;
        if (saved == null || saved.tabs.isEmpty()) {
            return createBlankTab();
        }
        for (Tab tab : saved.tabs) {
            // Restored tabs get the same start and observer wiring as new ones, but no
            // TabAddedEvent; one count event covers them all.
            tab.initialize(mContext, urlHelper);
            tab.managerObservers.addObserver(this);
            tab.tabObservers.addObserver(this);
            tabs.add(tab);
        }
        // A saved index of -1 is clamped to 0, so the first restored tab becomes active.
        setActiveTab(Math.max(saved.activePosition, 0));
        serviceHub.eventBus.post(new TabCountChangedEvent(0, tabs.size()));
        return getActiveTab();
    }

    /**
     * Create a new active tab loading the default url.
     */
    public Tab createBlankTab() {
        return createOrLoadTab(-1, null, false, false, true);
    }

    public final Tab createOrLoadTab(int position, String url, boolean isRestoring, boolean fromIntent, boolean switchTab) {
        // -1 means append: the index equals the current size, which is where tabs.add puts the new
        // tab, so setActiveTab below selects it.
        if (position == -1) {
            position = tabs.size();
        }
        // The url is transformed only when fromIntent is true, because that flag is passed as
        // normalizeUrl's fromIntent. A null url becomes the default url.
        url = normalizeUrl(url, fromIntent);

        // An index that already holds a tab reuses it and just loads the url there, with no added
        // or count event.
        Tab tab = getTab(position);
        if (tab == null) {
            final int oldTabCount = tabs.size();
            tab = new Tab(privateMode, fromIntent);
            tab.initialize(mContext, urlHelper);
            // The url loads before the manager is registered as an observer, so change callbacks
            // from this first load do not reach it.
            tab.loadUrl(url);
            tab.managerObservers.addObserver(this);
            tab.tabObservers.addObserver(this);
            tabs.add(tab);
            if (switchTab) {
                setActiveTab(position);
            }
            serviceHub.eventBus.post(new TabAddedEvent(tab));
            serviceHub.eventBus.post(new TabCountChangedEvent(oldTabCount, oldTabCount + 1));
            scheduleMemoryTrim();
        } else {
            tab.loadUrl(url);
            if(switchTab) {
                setActiveTab(position);
            }
        }
        return tab;
    }

    public void saveTabs() {
        Parcel parcel = Parcel.obtain();
        // Layout: tab count, active index, then each tab in list order, the same layout
        // writeToParcel uses.
        parcel.writeInt(tabs.size());
        parcel.writeInt(activePosition);

        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            parcel.writeParcelable(tab, 0);
        }
        // The filled parcel is handed to TabInfoWriter together with the name "tab_info".
        new TabInfoWriter(this, "tab_info", parcel).execute();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Completable captureActiveScreenshot() {
        Tab tab = getActiveTab();
        if (tab != null && tab.activeView != null) {
            return Completable.fromObservable(tab.takeScreenshot());
        }
        // With no active tab or no view there is nothing to capture, so an already finished
        // Completable is returned.
        return Completable.complete();
    }

    public void closeTab(int position) {
        // Expects a valid index; the tab's view is read right away.
        Tab tab = getTab(position);

        PageInfo2 content = tab.activeView;
        PuffinPage puffinPage = content instanceof PuffinPage ? (PuffinPage) content : null;
        serviceHub.eventBus.post(new TabCloseEvent(position, puffinPage));

        boolean switchActiveAfterClose = position == activePosition;
        if (switchActiveAfterClose) {
            long lastOpenTime = -1;
            int lastOpenTabIndex = -1;
            // Picks the other tab with the newest timestamp, using pre-removal indexes. With tabs
            // A(5), B(9), C(7) and A active at 0: B wins with index 1, A is removed and the shift
            // below turns 1 into 0, still B. With no other tab it stays -1.
            for (int tabIndex = 0; tabIndex < getTabCount(); tabIndex++) {
                long tabOpenTime = tabs.get(tabIndex).timestamp;
                if ((tabOpenTime > lastOpenTime) && (tabIndex != activePosition)) {
                    lastOpenTime = tabOpenTime;
                    lastOpenTabIndex = tabIndex;
                }
            }
            activePosition = lastOpenTabIndex;
        }

        int oldTabCount = getTabCount();
        tabs.remove(position);

        // The tab is detached fully: views released with closePage true, thumbnail dropped,
        // observers cleared and its id unregistered, so it sends no further callbacks.
        tab.releaseViews(true);
        tab.thumbnailRef = null;
        tab.managerObservers.clear();
        tab.tabObservers.clear();
        TabRegistry.get().unregisterTab(tab.tabId, tab.incognito);

        // Removal shifts later tabs down by one; this keeps activePosition pointing at the same
        // tab.
        if (activePosition > position) {
            activePosition--;
        }

        if (switchActiveAfterClose) {
            // setActiveTab is skipped because activePosition already holds the new value and the
            // closed tab must not be deactivated; the new tab is activated directly.
            Tab newActiveTab = getTab(activePosition);
            if (newActiveTab != null) {
                serviceHub.eventBus.post(new ActiveUrlEvent(newActiveTab.getUrl()));
                newActiveTab.setActive(true);
            }
            serviceHub.eventBus.post(new ActiveTabChangedEvent(activePosition, position));
        }

        serviceHub.eventBus.post(new TabRemovedEvent(position, activePosition));
        serviceHub.eventBus.post(new TabCountChangedEvent(oldTabCount, oldTabCount - 1));
        scheduleMemoryTrim();

        // Once the last tab is gone, and unless the manager is destroyed, EmptyTabsRunnable is
        // posted after 100 ms.
        if (getTabCount() == 0 && !mDestroyed) {
            mHandler.postDelayed(new EmptyTabsRunnable(this), 100);
        }
    }

    public void onTabClosed(Tab tab) {

    }

    /**
     * Close all tabs, the active tab last.
     */
    public void closeAllTabs() {
        // Going from the end down keeps the indexes still to visit valid: closing a tab below the
        // active one moves activePosition down by one, which keeps it above every index left, so
        // the skip test never hits a wrong tab.
        for (int i = getTabCount() - 1; i >= 0; i--) {
            if (i != activePosition) {
                closeTab(i);
            }
        }

        if (activePosition >= 0) {
            closeTab(activePosition);
        }
    }

    public PuffinPage findPageById(int tabId) {
        PuffinPage puffinPage = null;
        for (Tab tab : tabs) {
            PuffinPage page = tab.puffinPage;
            // Compares the page's routing id with the given id, skipping closed pages; the first
            // match in list order is returned.
            if (page != null && !page.isClosed() && tab.puffinPage.getRoutingId() == tabId) {
                puffinPage = tab.puffinPage;
            }
            if (puffinPage != null) {
                break;
            }
        }

        return puffinPage;
    }

    public Tab findTabByPage(PuffinPage page) {
        Tab tabWithSameId = null;
        for (Tab tab : tabs) {
            // Compares the page by identity and needs the tab to have a view.
            if (tab.activeView != null && tab.puffinPage == page) {
                tabWithSameId = tab;
            }
            if (tabWithSameId != null) {
                break;
            }
        }
        return tabWithSameId;
    }

    public int indexOfTab(Tab tab) {
        return tabs.indexOf(tab);
    }

    public PuffinPage getActivePage() {
        PageInfo2 content = getActiveContent();
        return content != null && content instanceof PuffinPage ? (PuffinPage) content : null;
    }

    public Tab getTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position);
        } else {
            return null;
        }
    }

    public Tab getActiveTab() {
        return getTab(activePosition);
    }

    public void setActiveTab(int position) {
        // Setting the current index again does nothing, so no duplicate events.
        if (activePosition != position) {
            int oldActivePosition = activePosition;
            activePosition = position;

            Tab oldActiveTab = getTab(oldActivePosition);
            if (oldActiveTab != null) {
                oldActiveTab.setActive(false);
            }

            Tab newActiveTab = getTab(activePosition);
            if (newActiveTab != null) {
                // ActiveUrlEvent is posted before the tab is marked active; ActiveTabChangedEvent
                // then carries the new index, then the old one, which may be -1.
                serviceHub.eventBus.post(new ActiveUrlEvent(newActiveTab.getUrl()));
                newActiveTab.setActive(true);
            }

            serviceHub.eventBus.post(new ActiveTabChangedEvent(activePosition, oldActivePosition));
        }
    }

    public PageInfo2 getActiveContent() {
        Tab activeTab = getActiveTab();
        return activeTab != null ? activeTab.activeView : null;

    }

    public static TabManager fromReference(WeakReference<TabManager> reference) {
        final TabManager manager;
        // Returns null for a null reference and for one whose manager has been collected.
        if (reference == null || reference.get() == null) {
            manager = null;
        } else {
            manager = reference.get();
        }
        return manager;
    }

    public final void releaseLruTab(ArrayList<Tab> currentTabs, boolean closePage) {
        Tab lruTab = null;
        // Starting from now means only tabs stamped strictly earlier qualify. Of those with an
        // inactive PuffinPage view the oldest wins, e.g. stamps 40, 10 and 25 pick 10.
        long lruTimestamp = java.lang.System.currentTimeMillis();
        for (Tab tab : currentTabs) {
            if (tab.timestamp < lruTimestamp && tab.activeView instanceof PuffinPage && !((PuffinPage) tab.activeView).isActive()) {
                lruTimestamp = tab.timestamp;
                lruTab = tab;
            }
        }
        if (lruTab != null) {
            lruTab.releaseViews(closePage);
            // The tab leaves the given list only; it leaves the manager's own list only if the
            // caller passed that same list.
            currentTabs.remove(lruTab);
        }
    }

    public static ArrayList<Tab> getTabs(TabManager manager) {
        // Returns the live list, not a copy; changes made through it skip the events and observer
        // wiring above.
        return manager.tabs;
    }

    public static void setTabs(TabManager manager, ArrayList<Tab> tabs) {
        manager.tabs = tabs;
    }

    public static int getActivePosition(TabManager manager) {
        return manager.activePosition;
    }

    public static void setActivePosition(TabManager manager, int activePosition) {
        manager.activePosition = activePosition;
    }

    public static Context getContext(TabManager manager) {
        return manager.mContext;
    }

    @Override
    public String resolveUrl(String url) {
        // Every TabHost method here simply delegates to urlHelper.
        return urlHelper.resolveUrl(url);
    }

    @Override
    public String getStartPageUrl() {
        return urlHelper.getStartPageUrl();
    }

    @Override
    public boolean useTabletMode(String url) {
        return urlHelper.useTabletMode(url);
    }

    @Override
    public PageInfo2 createTabContent(int tabId, boolean incognito) {
        return urlHelper.createTabContent(tabId, incognito);
    }

    @Override
    public void showTabContent(PageInfo2 content) {
        urlHelper.showTabContent(content);
    }

    @Override
    public int getScreenHalfSize() {
        return urlHelper.getScreenHalfSize();
    }

    @Override
    public int getThreeQuarterSize() {
        return urlHelper.getThreeQuarterSize();
    }

    public static final Creator<TabManager> CREATOR = new TabManagerCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same layout as saveTabs, but each tab is written with the caller's flags instead of 0.
        dest.writeInt(tabs.size());
        dest.writeInt(activePosition);

        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            dest.writeParcelable(tab, flags);
        }
    }
}
