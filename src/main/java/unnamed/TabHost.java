package unnamed;

/**
 * The screen that holds the tabs: it turns urls into what a tab loads, makes and shows the
 * content of a tab, and gives the size of tab thumbnails.
 */
public interface TabHost {
    String resolveUrl(String url);

    String getStartPageUrl();

    boolean useTabletMode(String url);

    PageInfo2 createTabContent(int tabId, boolean incognito);

    void showTabContent(PageInfo2 content);

    /**
     * Thumbnail sizes come from the screen through here, not from a constant.
     */
    int getScreenHalfSize();

    int getThreeQuarterSize();
}
