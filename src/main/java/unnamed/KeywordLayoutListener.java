package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;

/**
 * When the keyword chips' width changes, only the chips of the short form's rows stay; the others
 * come back when more keywords are asked for (KeywordsChangedEvent).
 */
public class KeywordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeywordSuggestionLayout layout;

    public KeywordLayoutListener(KeywordSuggestionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        int width = layout.getWidth();
        // This runs on every layout pass. Only a change of width rebuilds, so the layout that
        // removeView causes does not repeat the work.
        if (width == KeywordSuggestionLayout.readWidth(layout)) {
            return;
        }
        KeywordSuggestionLayout.writeWidth(layout, width);
        // The value is used as the number of keywords whose chips fit in the short form's rows.
        int shown = KeywordSuggestionLayout.getFirstLinesWidth(layout, KeywordSuggestionLayout.MAX_ROWS_SHORT);
        ArrayList keywords = KeywordSuggestionLayout.getKeywords(layout);
        Map views = KeywordSuggestionLayout.getKeywordViews(layout);
        for (int i = shown; i < keywords.size(); i++) {
            // Only the views are removed. The keywords and their views stay in the map, so the
            // chips can come back.
            layout.removeView((View) views.get(keywords.get(i)));
        }
    }
}
