package unnamed;

import android.view.View;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.lemonade.BrowserClient;

/**
 * Click handler for search tags; each clicked view must carry a SearchTagList.SearchTag as its tag
 * or the cast fails.
 */
public class SearchTagClickListener implements View.OnClickListener {

    public final SearchTagView searchTagView;

    public SearchTagClickListener(SearchTagView searchTagView) {
        this.searchTagView = searchTagView;
     }

    @Override
    public void onClick(View v) {
        SearchTagList.SearchTag lSearchTag = (SearchTagList.SearchTag) v.getTag();
        SearchTagList.SearchTag searchTag = lSearchTag;

        DebugLog.builder("TopBar_SearchTag_").append(searchTag.name).toString();
        FlashTheaterLog.prepare();
        // Saves a "uevent" setting whose value is the prefix followed by the tag name.
        BrowserClient.instance.saveSetting("uevent", DebugLog.builder("TopBar_SearchTag_").append(searchTag.name).toString());
        searchTagView.openSearchTag(lSearchTag);

        ChestnutTabPage adapter = SearchTagView.getSearchAdapter(searchTagView);
        // Marks the clicked tag as selected and tells observers to redraw the list.
        adapter.selectedId = lSearchTag.id;
        adapter.notifyDataSetChanged();
    }
}
