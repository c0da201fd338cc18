/*
 * When a suggestion row is clicked, saves a "uevent" setting naming the kind of suggestion,
 * followed by a tab and the URL field's current text. It then posts a UrlEnteredEvent carrying
 * that same text on the edit text's event bus.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.BrowserClient;

public class UrlSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final UrlEditText urlEditText;

    public UrlSuggestionClickListener(UrlEditText urlEditText) {
        this.urlEditText = urlEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String text = this.urlEditText.getText().toString();
        // Row ids below 10 are all logged as the Twitter video kind without reading the tag. Ids
        // of 10 and up use the SuggestionType stored as the view's tag, which must be that type or
        // the cast throws.
        if (j >= 10) {
            int ordinal = ((SearchSuggestionAdapter.SuggestionType) view.getTag()).ordinal();
            // Ordinal 0 logs history, 1 bookmark, 2 the Google suggestion and 3 the NP suggestion.
            // Any other ordinal logs nothing, but the event below is still posted.
            if (ordinal == 0) {
                FlashTheaterLog.init();
                BrowserClient.sInstance.saveSetting("uevent", "Url_History\t" + text);
            } else if (ordinal != 1) {
                if (ordinal == 2) {
                    FlashTheaterLog.init();
                    BrowserClient.sInstance.saveSetting("uevent", "Url_SearchSuggestion_Google\t" + text);
                } else if (ordinal == 3) {
                    FlashTheaterLog.init();
                    BrowserClient.sInstance.saveSetting("uevent", "Url_SearchSuggestion_NP\t" + text);
                }
            } else {
                FlashTheaterLog.init();
                BrowserClient.sInstance.saveSetting("uevent", "Url_Bookmark\t" + text);
            }
        } else {
            FlashTheaterLog.init();
            BrowserClient.sInstance.saveSetting("uevent", "Url_SearchSuggestion_NP_Twitter_Video\t" + text);
        }
        // The text was read once before logging, so the event carries exactly the logged value.
        UrlEditText.getEventBus(this.urlEditText).eventBus.post(new UrlEnteredEvent(text));
    }
}
