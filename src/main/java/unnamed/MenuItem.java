package unnamed;

import com.fenvoro.puffinIncognito.R;

/**
 * The entries of the menus that SlidingMenuAdapter lists. SlidingMenuAdapter switches on the
 * ordinals, so the order of the constants is fixed. Category 0 is the browser menu (the app menu
 * and the main menu), category 1 the debug settings; type 1 is a switch row, type 2 a row whose
 * icon carries a "new" badge bound to modelStringId, any other a plain row.
 */
public enum MenuItem {
    /**
     * Arguments are category, availability, type, title, icon and badge model string. An icon of 0
     * and a null model are used for rows without a badge.
     */
    NEW_TAB(0, Availability.ALWAYS, 0, R.string.menu_new_tab, 0, null),
    NEW_INCOGNITO_TAB(0, Availability.ALWAYS, 0, R.string.menu_new_incognito_tab, 0, null),
    BACK(0, Availability.ALWAYS, 0, R.string.menu_back, 0, null),
    OPEN_DESKTOP_SITE(0, Availability.ALWAYS, 1, R.string.menu_desktop_site, 0, null),
    /**
     * NONE entries stay in the list, so the ordinals after them do not move.
     */
    ANNOTATION(0, Availability.NONE, 0, R.string.menu_annotation, 0, null),
    SHARE(0, Availability.ALWAYS, 0, R.string.menu_share, 0, null),
    IMAGE_COMPRESSION(0, Availability.NONE, 0, R.string.menu_image_compression, 0, null),
    MOUSE(0, Availability.ALWAYS, 1, R.string.menu_mouse, 0, null),
    KEYBOARD(0, Availability.ALWAYS, 0, R.string.menu_keyboard, 0, null),
    GAMEPAD(0, Availability.ALWAYS, 1, R.string.menu_gamepad, 0, null),
    DOWNLOADS(0, Availability.NONE, 0, R.string.menu_downloads, 0, null),
    BOOKMARKS(0, Availability.NONE, 0, R.string.menu_bookmarks, 0, null),
    FIND_IN_PAGE(0, Availability.ALWAYS, 0, R.string.menu_find_in_page, 0, null),
    THEATER_MODE(0, Availability.ALWAYS, 0, R.string.menu_theater_mode, 0, null),
    ADD_TO_HOME_SCREEN(0, Availability.ALWAYS, 0, R.string.menu_add_to_home_screen, 0, null),
    PRINT(0, Availability.NONE, 0, R.string.menu_print, 0, null),
    /**
     * This is the only type 2 row, and so the only one with an icon and a badge model.
     */
    SETTINGS(0, Availability.ALWAYS, 2, R.string.menu_settings, R.string.menu_icon_settings, R.string.menu_model_settings),
    /**
     * This is category 1, though it is listed among category 0 entries. Moving it would still
     * shift every ordinal after it.
     */
    FLUSH_COOKIES(1, Availability.ALWAYS, 0, R.string.menu_flush_cookies, 0, null),
    HELP(0, Availability.ALWAYS, 0, R.string.menu_help, 0, null),
    PROMOTE(0, Availability.NONE, 0, R.string.menu_promote, 0, null),
    SHORTCUT(0, Availability.NONE, 0, R.string.menu_shortcut, 0, null),
    ADD_WEB_APP(0, Availability.ALWAYS, 0, R.string.menu_add_web_app, 0, null),
    NEWS_FEED(0, Availability.NONE, 0, R.string.menu_news_feed, 0, null),
    /**
     * Debug-setting switches: category 1, type 1.
     */
    USE_HTTP_TUNNEL(1, Availability.ALWAYS, 1, R.string.menu_use_http_tunnel, 0, null),
    FALLBACK_ON_PROXY_ERROR(1, Availability.ALWAYS, 1, R.string.menu_fallback_on_proxy_error, 0, null),
    FALLBACK_WITH_HTTP_TUNNEL(1, Availability.ALWAYS, 1, R.string.menu_fallback_with_http_tunnel, 0, null),
    VIDEO_FILTERING(1, Availability.ALWAYS, 1, R.string.menu_video_filtering, 0, null),
    START_PAGE(0, Availability.ALWAYS, 0, R.string.menu_start_page, 0, null),
    BASIC_LAYOUT(0, Availability.NONE, 0, R.string.menu_basic_layout, 0, null),
    /**
     * New entries go after this one, so existing ordinals keep their meaning.
     */
    ADVANCED_LAYOUT(0, Availability.NONE, 0, R.string.menu_advanced_layout, 0, null);

    /**
     * Whether an entry is in this build's menus: NONE for those whose screens or services this
     * build does not have.
     */
    public enum Availability {
        ALWAYS,
        NONE;

        public boolean isAvailable() {
            // Only ALWAYS entries are shown. NONE entries exist just to hold their ordinals.
            return this == ALWAYS;
        }
    }

    public final int category;
    public final Availability availability;
    public final int type;
    public final int titleRes;
    public final int iconRes;
    /**
     * An Integer, so null can mean no badge model. Only the type 2 row sets one.
     */
    public final Integer modelStringId;

    MenuItem(int category, Availability availability, int type, int titleRes, int iconRes, Integer modelStringId) {
        this.category = category;
        this.availability = availability;
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.modelStringId = modelStringId;
    }
}
