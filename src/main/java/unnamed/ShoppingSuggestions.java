/*
 * Loads suggestion templates of one type from the client's "custom_search_suggestion" string array
 * once, in the constructor. getCursor then turns them into a two-column cursor by putting the
 * user's keywords into each template.
 */
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.fenvoro.lemonade.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class ShoppingSuggestions {
    class Suggestion {
        public String text;
        public String url;
        public Suggestion(String strText, String strUrl) {
            text = strText;
            url = strUrl;
        }
    }
    public static final String[] SUGGESTION_COLUMNS = new String[] {
            "suggest_keyword",
            "suggest_url"
    };
    public Vector<Suggestion> suggestions = new Vector<>();

    public ShoppingSuggestions(String type) {
        String[] rawArry = BrowserClient.sInstance.queryStringArray("custom_search_suggestion");
        for (int ii = 0;ii < rawArry.length;ii ++) {
            // Each entry is key=value fields split on tabs, such as type=a, text=Buy {keywords}
            // and url=/s?q={keywords}; other keys are ignored.
            String[] suggestionArray = rawArry[ii].split("\t");
            String text = null;
            String url = null;
            for (int jj = 0;jj < suggestionArray.length;jj ++) {
                if (suggestionArray[jj].startsWith("type=")) {
                    // A non-matching type stops the scan of that entry. A text and url read before
                    // the type field are still kept, so field order matters.
                    if (!suggestionArray[jj].substring(5).equals(type)) {
                        break;
                    }
                } else if (suggestionArray[jj].startsWith("text=")) {
                    text = suggestionArray[jj].substring(5);
                } else if (suggestionArray[jj].startsWith("url=")) {
                    url = suggestionArray[jj].substring(4);
                }
            }
            // Entries missing text or url are dropped.
            if (text != null && url != null) {
                suggestions.add(new Suggestion(text, url));
            }
        }
    }

    public Cursor getCursor(String keywords) {
        MatrixCursor cursor = new MatrixCursor(SUGGESTION_COLUMNS);
        // With no templates, the cursor is empty but still has both columns.
        if (suggestions.size() > 0) {
            try {
                // URLEncoder writes spaces as + and a literal + as %2B, so the replace only
                // touches spaces. For example, "red shoes" becomes red%20shoes in the url, while
                // the text keeps "red shoes".
                String encodedQuery = URLEncoder.encode(keywords, "UTF-8").replace("+", "%20");
                for (int ii = 0;ii < suggestions.size();ii ++) {
                    Suggestion suggestion = suggestions.get(ii);
                    cursor.addRow(new Object[] {
                            suggestion.text.replace("{keywords}", keywords),
                            suggestion.url.replace("{keywords}", encodedQuery)
                    });
                }
            } catch (UnsupportedEncodingException e) {}
        }
        return cursor;
    }
}
