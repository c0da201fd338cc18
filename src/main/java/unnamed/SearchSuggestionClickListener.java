/*
 * Handles a tap on a suggested keyword. It logs the click and saves a "uevent" setting made of a
 * fixed tag, a tab and the keyword. It then posts a SearchKeywordEvent with that keyword on the
 * event bus found from the layout's context.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;

public class SearchSuggestionClickListener implements View.OnClickListener {
    public final KeywordSuggestionLayout keywordLayout;

    public SearchSuggestionClickListener(KeywordSuggestionLayout keywordLayout) {
        this.keywordLayout = keywordLayout;
    }

    @Override
    public void onClick(View v) {
        Analytics.logClick();
        String question = ((TextView) v).getText().toString();
        BrowserClient.sInstance.saveSetting("uevent", new StringBuilder().append("Url_SearchSuggestion_NP_Keywoard\t").append(question).toString());
        ObjectBinder.get(this.keywordLayout.getContext()).eventBus.post(new SearchKeywordEvent(question));
    }
}
