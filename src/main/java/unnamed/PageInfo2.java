package unnamed;

import android.view.View;

/**
 * What a tab shows: a web page (PuffinPage) or a start page view. The tab holds it as its
 * active view and is its callback.
 */
public interface PageInfo2 {
    interface Callback {
    }

    void requestFocus();

    /**
     * The tab sets itself as the callback when it takes this view as active.
     */
    void setCallback(Callback callback);

    void close();

    View getView();

    boolean canGoBackInPage();

    void loadUrl(String url);

    void reload();

    void setAllowRequestFocus(boolean value);

    void goBack();

    void setActive(boolean active);

    void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxOverlap, int maxWidth, int overscrollMode);
}
