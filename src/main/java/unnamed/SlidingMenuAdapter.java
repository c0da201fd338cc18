/*
 * Backs a RecyclerView menu whose rows are the MenuItem constants matching one style, and turns
 * taps into actions. The constructor picks the rows; onCreateViewHolder chooses a row layout from
 * each item's type, and bindItem sets icon, title and enabled or checked state from the active tab
 * and page, found through weak references to the TabManager and page host. dispatchMenuAction maps
 * an item's ordinal to an action, mostly posting events on the service hub's event bus followed by
 * a dismissal event. The toggle methods flip a setting or mode and call refreshItem so the row is
 * rebound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.notification.NotificationBindedFontIconView;
import com.fenvoro.app.settings.ChestnutMenuDialog;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SlidingMenuAdapter extends RecyclerView.Adapter {

    public static final String LOGTAG = "Mk";

    /**
     * Element info of the current page, passed along with the theater mode action. Can be null.
     */
    public PuffinPage.PageState elementInfo;

    /**
     * Row holder for plain and notification-bound items; binding the theater mode row writes the
     * adapter's elementInfo, which dispatchMenuAction later sends.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public final FontIconView iconView;
        public final TextView titleView;

        /**
         * Both layouts must have menuIcon and menuTitle views; in the notification-bound layout
         * the icon view must be a NotificationBindedFontIconView for the cast in bindItem.
         */
        public MenuViewHolder(View view) {
            super(view);
            iconView = (FontIconView) view.findViewById(R.id.menuIcon);
            titleView = (TextView) view.findViewById(R.id.menuTitle);
        }

        /**
         * Sets the tag, icon and title, then decides enabled state by item ordinal; for example an
         * item with iconRes 0 gets its icon hidden and shows only its title.
         */
        public void bindItem(MenuItem item, int position) {
            itemView.setTag(item);
            iconView.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
            if (item.iconRes != 0) {
                iconView.setText(item.iconRes);
            }
            titleView.setText(item.titleRes);
            // type 2 is the notification-bound item layout
            if (item.type == 2) {
                ((NotificationBindedFontIconView) iconView).setModelStringId(item.modelStringId);
            }

            // Reset to enabled first because holders are recycled; only the ordinals listed below
            // may turn it off again.
            itemView.setEnabled(true);

            TabManager tabManager = tabManagerRef.get();
            // The TabManager is weakly held and may be gone; content is then null and the back row
            // (ordinal 2) is disabled.
            PageInfo2 content = (tabManager != null) ? tabManager.getActiveContent() : null;
            Tab tab = TabUtils.getActiveTab(tabManagerRef);
            // Cases are MenuItem ordinals, matching those in dispatchMenuAction, so reordering the
            // enum changes which rule applies to which row.
            switch (item.ordinal()) {
                case 2:
                    itemView.setEnabled((content != null) && tab.canGoBack());
                    break;
                case 4:
                case 5:
                case 21:
                    // Rows that act on a page are disabled with no active tab or when that tab
                    // shows the start page.
                    itemView.setEnabled((tab != null) && !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 6:
                    // Also needs the client's render flag on.
                    itemView.setEnabled(
                            BrowserClient.sInstance.isRenderEnabled() &&
                                    (tab != null) &&
                                    !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                    itemView.setEnabled((tab != null) && !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 13:
                    // Cleared and re-read on each bind, so unless setElementInfo changes it,
                    // dispatch case 13 sends the state read at the last bind; enabled only with a
                    // page whose elementId is nonzero, e.g. elementId 0L disables the row.
                    elementInfo = null;
                    PuffinPage page = TabUtils.getActivePage(tabManagerRef);
                    if (page != null) {
                        elementInfo = page.getPageState();
                    }
                    itemView.setEnabled((elementInfo != null) && (elementInfo.elementId != 0L));
                    break;
                default:
                    // Rows without a rule keep the enabled state set above and are only marked
                    // unselected.
                    itemView.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Row holder for type 1 items, adding a toggle whose checked and enabled state reflects a
     * page, page-host or client setting; checked changes go to a SwitchCheckedListener given this
     * holder and the adapter.
     */
    public class SwitchViewHolder extends MenuViewHolder {

        public ToggleButton switchButton = null;

        public SwitchViewHolder(View view) {
            super(view);
            switchButton = (ToggleButton) view.findViewById(R.id.switchBtn);
            switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this, SlidingMenuAdapter.this));
        }

        @Override
        public void bindItem(MenuItem item, int position) {

            itemView.setTag(item);
            iconView.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
            if (item.iconRes != 0) {
                iconView.setText(item.iconRes);
            }
            titleView.setText(item.titleRes);
            if (item.type == 2) {
                ((NotificationBindedFontIconView) iconView).setModelStringId(item.modelStringId);
            }

            itemView.setEnabled(true);

            TabManager tabManager = tabManagerRef.get();
            PageInfo2 content = (tabManager != null) ? tabManager.getActiveContent() : null;
            Tab tab = TabUtils.getActiveTab(tabManagerRef);
            switch (item.ordinal()) {
                case 2:
                    itemView.setEnabled((content != null) && tab.canGoBack());
                    break;
                case 4:
                case 5:
                case 21:
                    itemView.setEnabled((tab != null) && !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 6:
                    itemView.setEnabled(BrowserClient.sInstance.isRenderEnabled() &&
                            (tab != null) &&
                            !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                    itemView.setEnabled((tab != null) && !StartpageClient.isStartpageUrl(tab.getUrl()));
                    break;
                case 13:
                    elementInfo = null;
                    PuffinPage page = TabUtils.getActivePage(tabManagerRef);
                    if (page != null) {
                        elementInfo = page.getPageState();
                    }
                    itemView.setEnabled((elementInfo != null) && (elementInfo.elementId != 0L));
                    break;
                default:
                    itemView.setSelected(false);
                    break;
            }

            // Tagged with the item like the row itself, so code holding only the toggle can find
            // its item.
            switchButton.setTag(item);
            PuffinPage puffinPage = TabUtils.getActivePage(tabManagerRef);
            // Runs after the first switch, so for ordinal 9 the enabled state from the tab and
            // start-page check is replaced by whether a page exists.
            switch (item.ordinal()) {
                case 3: // desktop site
                    // Without an active page the switch shows off and both row and toggle are
                    // disabled.
                    boolean useDesktopMode = (puffinPage != null) && puffinPage.isDesktopModeEnabled();
                    switchButton.setChecked(useDesktopMode);
                    itemView.setEnabled(puffinPage != null);
                    switchButton.setEnabled(puffinPage != null);
                    break;

                case 7: // mouse
                    // Checked only while the page host is still referenced and reports the mouse
                    // pad showing.
                    switchButton.setChecked(
                            (pageHostRef != null) &&
                                    (pageHostRef.get() != null) &&
                                    (pageHostRef.get().isMousePadShowing()));
                    itemView.setEnabled(puffinPage != null);
                    switchButton.setEnabled(puffinPage != null);
                    break;

                case 9: // gamepad
                    switchButton.setChecked(
                            (pageHostRef != null) &&
                                    (pageHostRef.get() != null) &&
                                    (pageHostRef.get().isGamepadShowing()));
                    itemView.setEnabled(puffinPage != null);
                    switchButton.setEnabled(puffinPage != null);
                    break;

                case 23:
                    // Ordinals 23 to 25 show the values reported by the native client rather than
                    // the stored preferences, the same values the toggle methods negate.
                    switchButton.setChecked(BrowserClient.sInstance.getHttpTunnelSettingNativeCallback());
                    break;

                case 24:
                    switchButton.setChecked(BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback());
                    break;

                case 25:
                    switchButton.setChecked(BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback());
                    break;

                case 26:
                    // Video filtering is read from the app settings, which toggleVideoFiltering
                    // writes.
                    switchButton.setChecked(AppConfig.settings.isVideoFiltering());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Weak, so the adapter does not keep the tab manager from being collected; dispatchMenuAction
     * does nothing once it is cleared.
     */
    public final WeakReference<TabManager> tabManagerRef;

    /**
     * Weak for the same reason; the mouse and gamepad rows read their showing state through it.
     */
    public final WeakReference<WebPageHost> pageHostRef;

    /**
     * Rows in display order, fixed by the constructor; adapter positions index into this list.
     */
    public final ArrayList<MenuItem> menuItems = new ArrayList<>();

    /**
     * Supplies the event bus that all events from this adapter are posted on.
     */
    public ObjectBinder serviceHub;

    /**
     * Scans MenuItem constants in declaration order and keeps those whose category equals style
     * and that report available, so one enum yields a different menu per style; e.g. an
     * unavailable item of the right category is left out, and refreshItem later finds it at index
     * -1.
     */
    public SlidingMenuAdapter(Context context, int style, TabManager tabManager, WebPageHost pageHost) {
        serviceHub = ObjectBinder.get(context);

        //construct the menu list given style.
        for (int i = 0; i < MenuItem.values().length; i ++) {
            if (MenuItem.values()[i].category == style &&  MenuItem.values()[i].availability.isAvailable()) {
                menuItems.add(MenuItem.values()[i]);
            }
        }

        tabManagerRef = new WeakReference<>(tabManager);

        pageHostRef = new WeakReference<WebPageHost>(pageHost);
    }


    public MenuItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * The item's type doubles as the view type: 1 for a switch row, 2 for a notification-bound
     * row, anything else a plain row.
     */
    @Override
    public int getItemViewType(int position) {
        return menuItems.get(position).type;
    }

    /**
     * Casts every holder to MenuViewHolder, which holds since SwitchViewHolder extends it; the
     * call is virtual, so switch rows use their own bindItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MenuViewHolder) holder).bindItem(getItem(position),position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        // Example: an item of type 1 inflates item_menu_switch into a SwitchViewHolder, type 2
        // inflates the notification-bound layout, and other types use item_menu.
        switch (viewType) {
            case 1:
                holder = new SwitchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_switch, parent, false));
                break;
            case 2:
                holder = new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_noti_binded, parent, false));
                break;
            default:
                holder =  new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
                break;
        }

        // Inflated without attaching to the parent, so row params are set here: full width, height
        // of the content.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One click listener per created holder, given this adapter; bindItem sets the row tag to
        // the current item on each bind.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this));
        return holder;
    }

    // Cases are the ordinals of MenuItem.
    public static void dispatchMenuAction(final SlidingMenuAdapter adapter, MenuItem item) {
        // Does nothing once the tab manager has been collected, even for items that do not use it.
        if(adapter.tabManagerRef.get() == null) return;
        final TabManager tabManager = adapter.tabManagerRef.get();
        // Most branches log, post their event and then a MenuDismissEvent; the downloads and
        // bookmarks rows (10, 11) and the setting toggles 23 to 26 post no dismissal, and 16
        // dismisses before asking for settings.
        switch (item.ordinal()) {
            case 2: {
                FlashTheaterLog.logAction();
                Tab activeTab = TabUtils.getActiveTab(adapter.tabManagerRef);
                // Going back happens only when the active tab can; the menu is dismissed either
                // way.
                if ((activeTab != null) && activeTab.canGoBack()) {
                    activeTab.goBack();
                }
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 0: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.NEW_TAB));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 1: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.NEW_INCOGNITO_TAB));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 13: {
                FlashTheaterLog.logAction();
                MenuActionEvent event = new MenuActionEvent(MenuActionEvent.MenuAction.THEATER_MODE);
                // Sends the page state cached on the adapter, which may be null.
                event.params.put("elementInfo", adapter.elementInfo);
                adapter.serviceHub.eventBus.post(event);
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 7: {
                FlashTheaterLog.logAction();
                // The mouse toggle posts its own dismissal, but not when the page host is gone.
                adapter.toggleMouse();
            }
            break;

            case 10: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new ShowDownloadsEvent());
            }
            break;
            case 11: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new ShowBookmarksEvent());
            }
            break;
            case 16:
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                adapter.serviceHub.eventBus.post(new OpenSettingsEvent(ChestnutMenuDialog.MenuType.SETTINGS));
                break;
            case 3: {
                // Unlike most cases there is no log here; toggleDesktopMode logs and dismisses,
                // and does neither without an active page.
                adapter.toggleDesktopMode();
            }
            break;
            case 14: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new AddShortcutEvent(AddShortcutEvent.ShortcutType.ADD_TO_HOME_SCREEN));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 5: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.SHARE));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());

            }
            break;
            case 21: {
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new AddShortcutEvent(AddShortcutEvent.ShortcutType.ADD_WEB_APP));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 15: {
                FlashTheaterLog.logAction();

                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.PRINT));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;
            case 26:
                adapter.toggleVideoFiltering();
                break;
            case 6:
                FlashTheaterLog.logAction();

                PageInfo2 content = tabManager.getActiveContent();
                // Only PuffinPage content has the image compression view; other content just
                // dismisses the menu.
                if (content instanceof PuffinPage) {
                    PuffinPage puffinPage = (PuffinPage) content;
                    puffinPage.showImageCompressionView();
                }
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;

            case 4:
                FlashTheaterLog.logAction();

                adapter.serviceHub.eventBus.post(new AnnotationEvent());
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 20:
                FlashTheaterLog.logAction();

                adapter.serviceHub.eventBus.post(new ShortcutEvent());
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 22:
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.OPEN_NEWS_FEED));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 17:
                FlashTheaterLog.logAction();
                BrowserClient.sInstance.flushCookies();
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 18:
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.HELP));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 19:
                FlashTheaterLog.logAction();
                tabManager.captureActiveScreenshot().subscribe(() -> {
                    String url = new StringBuilder()
                            .append("http://")
                            .append(BrowserClient.nativeGetWebHostServer())
                            .append("/puffin-tv/promote/").toString();
                    tabManager.openUrlInAnyTab(url);
                });
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;
            case 27:
                Tab tab = tabManager.getActiveTab();
                if (tab != null) {
                    // Goes to the start page in the current tab through normalizeUrl; with no
                    // active tab only the dismissal happens.
                    tab.loadUrl(tabManager.normalizeUrl("about:startpage", true));
                }
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;

            case 28: {
                BrowsingMode settings = AppConfig.settings;
                // The mode is stored as an enum ordinal, so reordering BrowsingMode.Mode changes
                // what saved values mean.
                settings.prefsEditor.putInt("academy_layout", BrowsingMode.Mode.BASIC.ordinal());
                settings.prefsEditor.apply();
                adapter.serviceHub.eventBus.post(new AcademyLayoutEvent(BrowsingMode.Mode.BASIC.ordinal()));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;

            case 29: {
                BrowsingMode settings = AppConfig.settings;
                // Same as the BASIC case with ADVANCED's ordinal.
                settings.prefsEditor.putInt("academy_layout", BrowsingMode.Mode.ADVANCED.ordinal());
                settings.prefsEditor.apply();
                adapter.serviceHub.eventBus.post(new AcademyLayoutEvent(BrowsingMode.Mode.ADVANCED.ordinal()));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
            }
            break;

            case 8:
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.KEYBOARD_WITH_DELAY));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;

            case 9:
                FlashTheaterLog.logAction();
                // The gamepad is logged here, while toggleGamepad itself does not log.
                adapter.toggleGamepad();
                break;

            case 23:
                // The three network toggles and video filtering keep the menu open; their rows are
                // refreshed in place.
                adapter.toggleHttpTunnel();
                break;
            case 24:
                adapter.toggleProxyErrorFallback();
                break;

            case 25:
                adapter.toggleHttpTunnelFallback();
                break;

            case 12:
                FlashTheaterLog.logAction();
                adapter.serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.FIND_IN_PAGE));
                adapter.serviceHub.eventBus.post(new MenuDismissEvent());
                break;

            default:
                break;
        }
    }


    /**
     * Static accessors let outer code reach the adapter's fields and toggles; this setter returns
     * the value it stored.
     */
    public static PuffinPage.PageState setElementInfo(SlidingMenuAdapter slidingMenuAdapter, PuffinPage.PageState elementInfo) {
        slidingMenuAdapter.elementInfo = elementInfo;
        return elementInfo;
    }

    public static WeakReference getTabManagerRef(SlidingMenuAdapter slidingMenuAdapter) {
        return slidingMenuAdapter.tabManagerRef;
    }

    public static PuffinPage.PageState getElementInfo(SlidingMenuAdapter slidingMenuAdapter) {
        return slidingMenuAdapter.elementInfo;
    }

    public static WeakReference getPageHostRef(SlidingMenuAdapter slidingMenuAdapter) {
        return slidingMenuAdapter.pageHostRef;
    }

    /**
     * Each run helper just calls the matching toggle on the given adapter.
     */
    public static void runGamepad(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleGamepad();
    }

    public static void runDesktopMode(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleDesktopMode();
    }

    public static void runMouse(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleMouse();
    }

    public static void runHttpTunnel(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleHttpTunnel();
    }

    public static void runProxyErrorFallback(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleProxyErrorFallback();
    }

    public static void runHttpTunnelFallback(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleHttpTunnelFallback();
    }

    public static void runVideoFiltering(SlidingMenuAdapter slidingMenuAdapter) {
        slidingMenuAdapter.toggleVideoFiltering();
    }

    /**
     * Inverts the stored video filtering flag, puts it under video_filtering before refreshing so
     * the rebound row can read it, then passes the new value to BrowserClient.scf; e.g. a current
     * true stores and sends false.
     */
    public final void toggleVideoFiltering() {
        boolean isVideoFilteringEnabled = !AppConfig.settings.isVideoFiltering();
        BrowsingMode settings = AppConfig.settings;
        settings.prefsEditor.putBoolean("video_filtering", isVideoFilteringEnabled);
        settings.prefsEditor.apply();
        refreshItem(MenuItem.VIDEO_FILTERING);
        BrowserClient.scf(isVideoFilteringEnabled);
    }

    /**
     * Reads the active page's current mode and sets the opposite on the active tab; the page and
     * the tab come from separate lookups on the same weak tab manager.
     */
    public final void toggleDesktopMode() {
        PuffinPage page = TabUtils.getActivePage(tabManagerRef);
        if (page == null) {
            return;
        }

        boolean useDesktopMode = !page.isDesktopModeEnabled();
        if (useDesktopMode) {
            FlashTheaterLog.logAction();

        } else {
            FlashTheaterLog.logAction();
        }
        Tab tab = TabUtils.getActiveTab(tabManagerRef);
        tab.setDesktopMode(useDesktopMode);
        // Refreshed after the change so the rebound switch shows isDesktopModeEnabled as it is
        // then.
        refreshItem(MenuItem.OPEN_DESKTOP_SITE);
        serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.SWITCH_DESKTOP_MODE));
        serviceHub.eventBus.post(new MenuDismissEvent());
    }

    /**
     * Flips the value the native client currently reports, not the stored preference, stores it
     * under enable_http_tunnel, refreshes the row, then calls loadSettings on the client.
     */
    public final void toggleHttpTunnel() {
        BrowsingMode settings = AppConfig.settings;
        boolean newSetting = !BrowserClient.sInstance.getHttpTunnelSettingNativeCallback();
        settings.prefsEditor.putBoolean("enable_http_tunnel", newSetting);
        settings.prefsEditor.apply();
        refreshItem(MenuItem.USE_HTTP_TUNNEL);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Same steps as toggleHttpTunnel for the proxy-error fallback flag under
     * enable_proxy_error_fallback.
     */
    public final void toggleProxyErrorFallback() {
        BrowsingMode settings = AppConfig.settings;
        boolean newSetting = !BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback();
        settings.prefsEditor.putBoolean("enable_proxy_error_fallback", newSetting);
        settings.prefsEditor.apply();
        refreshItem(MenuItem.FALLBACK_ON_PROXY_ERROR);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Same steps for the HTTP-tunnel fallback flag under enable_http_tunnel_fallback.
     */
    public final void toggleHttpTunnelFallback() {
        BrowsingMode settings = AppConfig.settings;
        boolean newSetting = !BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback();
        settings.prefsEditor.putBoolean("enable_http_tunnel_fallback", newSetting);
        settings.prefsEditor.apply();
        refreshItem(MenuItem.FALLBACK_WITH_HTTP_TUNNEL);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Changes no state itself: it rebinds the gamepad row, then posts the GAMEPAD action and a
     * dismissal.
     */
    public final void toggleGamepad() {
        refreshItem(MenuItem.GAMEPAD);
        serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.GAMEPAD));
        serviceHub.eventBus.post(new MenuDismissEvent());
    }

    /**
     * Returns without refreshing, posting or dismissing when no page host is referenced; otherwise
     * it rebinds the mouse row and posts the MOUSE action and a dismissal.
     */
    public final void toggleMouse() {
        if ((pageHostRef == null) || (pageHostRef.get() == null)) {
            return;
        }
        if (pageHostRef.get().isMousePadShowing()) {
            FlashTheaterLog.logAction();
        }
        else {
            FlashTheaterLog.logAction();
        }

        refreshItem(MenuItem.MOUSE);
        serviceHub.eventBus.post(new MenuActionEvent(MenuActionEvent.MenuAction.MOUSE));
        serviceHub.eventBus.post(new MenuDismissEvent());
    }

    /**
     * Rebinds the row showing item by finding its position in menuItems; an item the constructor
     * filtered out gives indexOf -1.
     */
    public final void refreshItem(MenuItem item) {
        notifyItemChanged(menuItems.indexOf(item));
    }
}
