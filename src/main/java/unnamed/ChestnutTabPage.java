/*
 * Serves a tab page from a ChestnutContentView shared by all pages created with the same Context
 * and kept in the static cache. Because one view serves many pages, pageId tells them apart.
 * Activation, reload and scroll compare pageId with the view's served page id and load this page's
 * mUrl when the view shows another one. Load and screenshot events from the view arrive on the
 * @Subscribe methods, are filtered by tab id, and update the Tab behind callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.collection.ArrayMap;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.tab.Tab;
import org.greenrobot.eventbus.Subscribe;

public class ChestnutTabPage implements PageInfo2 {
    /**
     * On a cache miss the constructor casts the context to MultiTabActivity to build the view, so
     * the first page for a context needs such an activity.
     */
    public static ArrayMap<Context, ChestnutContentView> contentViewCache = new ArrayMap<>();
    public String mUrl = null;
    public final boolean isIncognito;
    public final int pageId;
    public ChestnutContentView mContentView;
    /**
     * Null until setCallback is called; the event handlers cast it to Tab.
     */
    public PageInfo2.Callback callback = null;

    public ChestnutTabPage(Context context, int pageId, boolean incognito) {
        this.pageId = pageId;
        this.isIncognito = incognito;
        ChestnutContentView contentView = contentViewCache.get(context);
        if (contentView == null) {
            contentView = ((MultiTabActivity)context).createChestnutContentView();
            contentViewCache.put(context, contentView);
        }
        mContentView = contentView;
        mContentView.register(this);
    }

    @Subscribe
    public void onChestnutContentViewDidLoad(UrlRecord event) {
        // Every page sharing the view receives every event, so events for other tab ids are
        // dropped.
        if (event.tabId != this.pageId) {
            return;
        }

        this.mUrl = event.url;
        if (this.callback != null) {
            Tab tab = (Tab)this.callback;
            // The Tab's own url is overwritten only while its active view is not its lemonView.
            if (tab.activeView != tab.lemonView) {
                tab.mUrl = event.url;
            }
        }
    }

    @Subscribe
    public void onChestnutContentViewDidTakeScreenshot(ScreenshotEvent event) {
        if (event.tabId != this.pageId) {
            return;
        }
        if (this.callback != null) {
            Tab tab = (Tab)this.callback;
            tab.captureThumbnail(event.requestId, event.bitmap.get());
        } else if (event.bitmap.get() != null) {
            event.bitmap.get().recycle();
        }
    }

    @Override
    public void requestFocus() {
        mContentView.requestFocus();
    }

    @Override
    public void setCallback(PageInfo2.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void close() {
        // The page is deactivated first, then the shared view is told it closed.
        this.setActive(false);
        mContentView.onPageClosed(pageId, this);
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public boolean canGoBackInPage() {
        // Going back is allowed only if the url fragment has more than two '/'-separated parts; a
        // url with no fragment can't go back in the page.
        if (!mContentView.canGoBack()) {
            return false;
        }
        String fragment = Uri.parse(mContentView.getUrl()).getFragment();
        // For example, a fragment "a/b/c" splits into three parts and allows going back, while
        // "a/b" gives two parts and does not.
        return fragment != null && fragment.split("/").length > 2;
    }

    @Override
    public void loadUrl(String url) {
        String userKey = AppConfig.settings.getChestnutUrl();
        // The argument only picks which url is fetched. Matches must start after index 0, so a url
        // that begins with "/download" does not match. The download url has hideTab=1 turned into
        // hideTab=0, the news feed url gets newsFeedOnly=1 appended, and anything else loads the
        // start-page url.
        if (url.indexOf("/download") > 0) {
            mUrl = ChestnutClient.sInstance.fetchDnpu(userKey, this.isIncognito);
            mUrl = mUrl.replace("hideTab=1", "hideTab=0");
        }
        else if (url.indexOf("/news_feed") > 0) {
            mUrl = ChestnutClient.sInstance.fetchMvspu(userKey, isIncognito) + "&newsFeedOnly=1";
        }
        else {
            mUrl = ChestnutClient.sInstance.fetchStpu(userKey, this.isIncognito);
        }
        mContentView.loadPage(pageId, mUrl);
    }

    @Override
    public void reload() {
        // When the view shows another page, a reload would refresh that page, so this page's url
        // is loaded instead.
        if (this.pageId != mContentView.getServedPageId()) {
            mContentView.loadPage(this.pageId, this.mUrl);
        } else {
            mContentView.reload();
        }
    }

    @Override
    public void setAllowRequestFocus(boolean value) {
        mContentView.setAllowRequestFocus(value);
    }

    @Override
    public void goBack() {
        mContentView.goBack();
    }

    @Override
    public void setActive(boolean active) {
        // Activating a page the view isn't serving loads that page's url first, then marks the
        // page active.
        if (active && this.pageId != mContentView.getServedPageId()) {
            mContentView.loadPage(this.pageId, mUrl);
        }
        mContentView.setActivatedPage(this.pageId, active);
    }

    @Override
    public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxOverlap, int maxWidth, int overscrollMode) {
        // Only the page the view is serving posts thumbnails; scroll calls for other pages are
        // ignored.
        if (this.pageId != mContentView.getServedPageId()) {
            return;
        }

        mContentView.postThumbnail(scrollX);
    }
}
