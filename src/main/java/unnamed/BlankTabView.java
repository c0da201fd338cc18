package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content of a tab on the start page of the incognito screen: an empty view. Opening a URL
 * in the tab replaces it with a web page.
 */
public class BlankTabView implements PageInfo2 {
    /**
     * Receives a URL to load in the active tab.
     */
    public interface Listener {
        void loadUrlInActiveTab(String url);
    }

    public final FrameLayout view;
    public Listener mListener;
    public Callback callback;

    public BlankTabView(Context context) {
        view = new FrameLayout(context);
        // Without this, requestFocus does nothing while the device is in touch mode.
        view.setFocusableInTouchMode(true);
    }

    @Override
    public void requestFocus() {
        view.requestFocus();
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void close() {
        // The view is only removed while it has a parent, so a second close does nothing.
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean canGoBackInPage() {
        // Always false, because the start page has no history.
        return false;
    }

    // The start page has nothing to load, go back to or reload.
    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void reload() {
    }

    @Override
    public void setAllowRequestFocus(boolean value) {
        // Passing false also clears focusable-in-touch-mode, and passing true does not restore it.
        view.setFocusable(value);
    }

    @Override
    public void goBack() {
    }

    @Override
    public void setActive(boolean active) {
        // GONE rather than INVISIBLE, so an inactive tab takes no layout space.
        view.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxOverlap, int maxWidth, int overscrollMode) {
    }
}
