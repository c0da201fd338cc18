package unnamed;

import android.content.Context;

/**
 * The URL box's list in the incognito build: the same sources as SearchSuggestionAdapter.
 */
public class IncognitoSuggestionAdapter extends SearchSuggestionAdapter {
    /**
     * Adds no behaviour to SearchSuggestionAdapter.
     */
    public IncognitoSuggestionAdapter(Context context) {
        super(context);
    }
}
