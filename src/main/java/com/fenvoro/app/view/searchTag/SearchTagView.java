/*
 * A horizontal strip of search-engine tags that re-runs the current keyword on a chosen engine.
 * refresh() loads the tag list from AppConfig, and show() stores the keyword and a path and then
 * rebinds. When a tag is clicked, openSearchTag fills the tag's URL template with the URL-encoded
 * keyword and loads the result in the active tab. It then saves the URL, keyword and private-mode
 * flag as a setting.
 */
package com.fenvoro.app.view.searchTag;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.SearchTagAdapter;
import unnamed.SearchTagClickListener;
import unnamed.AppConfig;
import unnamed.SearchEngineManager;
import unnamed.SpacingItemDecoration;

public class SearchTagView extends RecyclerView {

    public final SearchTagAdapter mAdapter;

    public WeakReference<TabManager> tabManagerRef;
    public String keyword;

    public SearchTagView(Context context, AttributeSet args) {
        super(context, args, androidx.recyclerview.R.attr.recyclerViewStyle);

        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));

        // 8 dp converted to pixels for the current density, e.g. 16 px at density 2.0. It is
        // passed as the decoration's third spacing value.
        int spaceNum = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addItemDecoration(new SpacingItemDecoration(0, 0, spaceNum, 0));
        mAdapter = new SearchTagAdapter(4, new SearchTagClickListener(this));
        setAdapter(mAdapter);
    }

    public static SearchTagAdapter getSearchAdapter(SearchTagView view) {
        return view.mAdapter;
    }

    public void hide() {
        this.keyword = "";
        setVisibility(GONE);
    }

    public void show(String path, String keyword) {
        this.keyword = keyword;
        setVisibility(VISIBLE);
        // The path is stored on the adapter and the whole list rebinds, so every tag redraws with
        // it.
        mAdapter.path = path;
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        ArrayList<SearchEngineManager.SearchTag> list = AppConfig.appManager.getSearchTags();
        // Clear followed by addAll replaces the tags inside the adapter's own list instance rather
        // than swapping in a new list.
        mAdapter.list.clear();
        mAdapter.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }

    public void openSearchTag(SearchEngineManager.SearchTag searchTagBean) {
        BrowserClient apiClient = BrowserClient.sInstance;

        String encodeKeywords;
        try {
            // URLEncoder turns spaces into plus signs, so red shoes becomes red+shoes. The
            // Uri.encode fallback would give red%20shoes.
            encodeKeywords = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodeKeywords = Uri.encode(keyword);
        }

        // Every {keywords} placeholder is replaced, e.g. a template ending in q={keywords} becomes
        // q=red+shoes, before the result is passed through LemonUtilities.fixUrl.
        String url = searchTagBean.urlTemplate.replace("{keywords}", encodeKeywords);
        url = LemonUtilities.fixUrl(url);

        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        // When no tab manager is reachable, nothing is loaded or saved.
        if (tabManager != null) {
            tabManager.loadUrlInActiveTab(url, true);

            // The saved value is the url, the keyword and the mode joined by tabs, with i for a
            // private-mode tab and n otherwise.
            apiClient.saveSetting("search_tag", url + "\t" + keyword + "\t" + (tabManager.privateMode ? "i" : "n"));
        }
    }
}
