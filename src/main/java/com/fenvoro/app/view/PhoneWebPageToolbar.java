/*
 * Draws the phone toolbar for the active tab: the host or search query as the title, a search tag,
 * and refresh, add-tab and incognito controls. Tab state, content, active-tab and navigation
 * events re-read the active tab through tabManagerRef. Orientation decides whether the add-tab
 * button shows and which neighbour the URL view sits to the left of. The constructor uses the
 * bound m* fields straight after super, so they must already be filled by then.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.AppConfig;
import unnamed.NavigationUpdate;
import unnamed.ActiveTabChangedEvent;
import unnamed.IconFont;
import unnamed.TabUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.OrientationChangedEvent;
import unnamed.StartpageClient;
import unnamed.SearchEngineManager;
import unnamed.RefreshButtonClickListener;
import unnamed.ScreenshotClickListener;
import unnamed.ToolbarClickListener;
import unnamed.TabContentChangedEvent;
import unnamed.TabStateChangedEvent;

public class PhoneWebPageToolbar extends WebPageToolbar {

    public TextView mWebTitleTextView;

    public View mRefreshBtn;

    public View mIncognitoView;

    public View mUrlView;

    public SearchTagView mSearchTagView;

    public FontIconView mAddTabBtn;

    public int defaultUrlColor;

    public int mainTextColor;

    public PhoneWebPageToolbar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        mRefreshBtn.setOnClickListener(new RefreshButtonClickListener(this));

        // The context is cast to PuffinActivity. Its fullscreen flag chooses both the incognito
        // badge and the add-tab icon.
        boolean isFullscreen = ((PuffinActivity) context).isFullscreen2();
        mIncognitoView.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        mAddTabBtn.setText(isFullscreen ? R.string.icon_top_add_tab_incognito : R.string.icon_top_add_tab);

        // The current orientation is applied once here. Later changes come through
        // OrientationChangedEvent.
        updateAddTabVisibility(getContext().getResources().getConfiguration().orientation);

        mAddTabBtn.setOnClickListener(new ScreenshotClickListener(this));

        mUrlView.setOnClickListener(new ToolbarClickListener(this));

        // Colours are read from the theme for these attrs, and the TypedArray is recycled once
        // both values are taken.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewColor, 0, 0);
        // The theme's colours come first, and the resource colors are the fallbacks.
        defaultUrlColor = ta.getColor(R.styleable.TextViewColor_toolbarUrlColor, getResources().getColor(R.color.puffin_default_url));
        mainTextColor = ta.getColor(R.styleable.TextViewColor_toolbarMainTextColor, getResources().getColor(R.color.puffin_default_main_text));
        ta.recycle();
    }

    @Override
    public void refreshState() {
        // With no active tab, nothing on the toolbar changes.
        Tab tab = TabUtils.getActiveTab(tabManagerRef);
        if (tab == null) {
            return;
        }

        String url = tab.getUrl();

        if (StartpageClient.isStartpageUrl(url)) {
            mWebTitleTextView.setText(R.string.default_url);
        } else if (!IconFont.isEmpty(url))  {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            if (host == null) {
                // fall back to the full url when it has no host
                host = url;
            }

            mWebTitleTextView.setText(host);
        }

        // This runs last, so a search-engine query overwrites the host title set above.
        updateSearchTag(url);
    }

    public final void updateSearchTag(final String url) {
        // An empty URL always hides the tag without looking up an engine.
        SearchEngineManager.SearchEngine searchEngine = IconFont.isEmpty(url) ? null : AppConfig.appManager.findSearchEngine(url);

        if (searchEngine != null) {
            String query = AppConfig.appManager.getSearchQuery(url, searchEngine);
            mSearchTagView.show(searchEngine.id, query);
            mWebTitleTextView.setText(query);
            mWebTitleTextView.setTextColor(mainTextColor);
        } else {
            mSearchTagView.hide();
            mWebTitleTextView.setTextColor(defaultUrlColor);
        }
    }

    @Subscribe
    public void onEvent(@NonNull final TabStateChangedEvent event) {
        refreshState();
    }

    @Subscribe
    public void onEvent(@NonNull final TabContentChangedEvent event) {
        refreshState();
    }

    @Subscribe
    public void onUpdateActive(@NonNull final ActiveTabChangedEvent event) {
        refreshState();
    }

    @Subscribe
    public void onEvent(@NonNull final OrientationChangedEvent event) {
        updateAddTabVisibility(event.orientation);
    }

    /**
     * addRule with the same verb replaces the earlier LEFT_OF anchor, so switching orientation
     * back and forth does not pile up rules. In landscape the URL view anchors to the add-tab
     * button, and otherwise to the tab-list button, because the add-tab button is then gone.
     */
    public final void updateAddTabVisibility(final int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAddTabBtn.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mUrlView.getLayoutParams();
            p.addRule(RelativeLayout.LEFT_OF, R.id.addTabBtn);
            mUrlView.setLayoutParams(p);
        } else {
            mAddTabBtn.setVisibility(View.GONE);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mUrlView.getLayoutParams();
            p.addRule(RelativeLayout.LEFT_OF, R.id.gotoTabListBtn);
            mUrlView.setLayoutParams(p);
        }
    }

    @Override
    public void setTabManager(final WeakReference<TabManager> tabManager) {
        // The same weak reference is handed to the tab-list button and the search tag, so all
        // three follow one manager.
        this.tabManagerRef = tabManager;
        mGotoTabListButton.setTabManager(tabManager);
        mSearchTagView.setTabManager(tabManager);
    }

    @Subscribe
    public void onEvent(@NonNull final NavigationUpdate event) {
        Tab t = TabUtils.getActiveTab(tabManagerRef);
        // Only navigation in the active tab refreshes the title. The search tag is still
        // recomputed from the active tab's URL for any navigation event.
        if (event.tab == t) {
            refreshState();
        }

        if (t != null && t.getUrl() != null) {
            updateSearchTag(t.getUrl());
        }
    }

    @Override
    public void onRestart() {
        // Only the search tag is refreshed, not the title.
        mSearchTagView.refresh();
    }
}
