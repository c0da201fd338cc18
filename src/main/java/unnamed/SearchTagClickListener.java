/*
 * On a click, logs "TopBar_SearchTag_" plus the tag's name under the "uevent" setting through
 * BrowserClient. It then opens the tag in the SearchTagView and marks it selected in the view's
 * adapter.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.lemonade.BrowserClient;

/**
 * Click handler for search tags; each clicked view must carry a SearchEngineManager.SearchTag as its tag
 * or the cast fails.
 */
public class SearchTagClickListener implements View.OnClickListener {

    public final SearchTagView searchTagView;

    public SearchTagClickListener(SearchTagView searchTagView) {
        this.searchTagView = searchTagView;
     }

    @Override
    public void onClick(View v) {
        SearchEngineManager.SearchTag lSearchTag = (SearchEngineManager.SearchTag) v.getTag();
        SearchEngineManager.SearchTag searchTag = lSearchTag;

        FlashTheaterLog.prepare();
        BrowserClient.sInstance.saveSetting("uevent", "TopBar_SearchTag_" + searchTag.name);
        searchTagView.openSearchTag(lSearchTag);

        SearchTagAdapter adapter = SearchTagView.getSearchAdapter(searchTagView);
        // Selection is stored by tag id rather than list position. notifyDataSetChanged then
        // rebinds every row against the new selectedId.
        adapter.selectedId = lSearchTag.id;
        adapter.notifyDataSetChanged();
    }
}
