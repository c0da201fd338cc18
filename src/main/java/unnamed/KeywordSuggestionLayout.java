/*
 * Builds a wrapping row of tappable keyword chips from the current search suggestions. The
 * constructor copies the suggestion list, inflates one TextView per keyword, and records each view
 * by its keyword string. It then registers a KeywordLayoutListener on the view tree. Static
 * accessors expose the keyword list, the view map and the stored width to that listener and to
 * click handlers. On a KeywordsChangedEvent, keywords past those already placed in flex lines have
 * their views re-added if they were detached.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;

public class KeywordSuggestionLayout extends FlexboxLayout {
    /**
     * Row limits by device type: a phone gets 3 long and 2 short rows, and a tablet gets 2 long
     * and 1 short row.
     */
    public static final int MAX_ROWS_LONG = !LemonUtilities.isTablet() ? 3 : 2;
    public static final int MAX_ROWS_SHORT = LemonUtilities.isTablet() ? 1 : 2;
    /**
     * Snapshot of the manager's suggestions at construction, so later changes to the manager's
     * list do not alter this order.
     */
    public ArrayList<String> keywords;
    /**
     * Keyed by keyword text, so a duplicate keyword replaces the earlier map entry even though
     * both views are added.
     */
    public Map<String, TextView> keywordViews;
    /**
     * Changed only through writeWidth in this code, and starts at 0.
     */
    public int mWidth = 0;

    public KeywordSuggestionLayout(Context context) {
        super(context, null, 0);
        setClickable(false);
        // Uses the Flexbox constants for row direction, wrapping and start-aligned justification.
        setFlexDirection(0);
        setFlexWrap(1);
        setJustifyContent(0);
        int margin = (int) LemonUtilities.dpToPx(4);
        int verticalPadding = (int) LemonUtilities.dpToPx(12);
        // Shared wrap-content params with a 4dp margin on every side, reused for each chip added
        // here.
        ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams(-2, -2);
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        setPadding(margin, verticalPadding, margin, verticalPadding);
        setBackgroundResource(R.drawable.search_suggestion_keyboard_background);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.keywords = (ArrayList) SearchSuggestionManager.get().getSuggestions().clone();
        this.keywordViews = new HashMap(this.keywords.size());
        for (final String keyword : this.keywords) {
            TextView textView = (TextView) inflater.inflate(R.layout.search_suggestion_keyword_textview, null);
            textView.setText(keyword);
            textView.setOnClickListener(new SearchSuggestionClickListener(this));
            addView(textView, layoutParams);
            this.keywordViews.put(keyword, textView);
        }
        // With no suggestions the bar takes no space at all.
        if (this.keywords.isEmpty()) {
            setVisibility(GONE);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new KeywordLayoutListener(this));
    }

    /**
     * Returns the number of chips in the given number of leading lines, not a pixel width.
     */
    public static int getFirstLinesWidth(KeywordSuggestionLayout container, int firstLines) {
        return container.measureFirstLines(firstLines);
    }

    public static int readWidth(KeywordSuggestionLayout container) {
        return container.mWidth;
    }

    /**
     * Returns the width it stores, so a caller can assign and use the value in one expression.
     */
    public static int writeWidth(KeywordSuggestionLayout container, int width) {
        container.mWidth = width;
        return width;
    }

    public static Map getKeywordViews(KeywordSuggestionLayout container) {
        return container.keywordViews;
    }

    public static ArrayList getKeywords(KeywordSuggestionLayout container) {
        return container.keywords;
    }

    // Sums over the first lines, or over all lines when -1 is passed.
    public final int measureFirstLines(int firstLines) {
        // Flex lines reflect the last layout pass, so before the first layout this yields 0.
        List flexLines = getFlexLines();
        // For example, asking for 3 lines when only 2 exist counts just those 2.
        int lineCount = firstLines == -1 ? flexLines.size() : Math.min(firstLines, flexLines.size());
        int itemCount = 0;
        for (int i2 = 0; i2 < lineCount; i2++) {
            itemCount += ((FlexLine) flexLines.get(i2)).getItemCount();
        }
        return itemCount;
    }

    @Subscribe
    public void onEvent(KeywordsChangedEvent event) {
        // Starts after every chip currently placed in a line, so only trailing keywords are
        // checked.
        for (int index = measureFirstLines(-1); index < this.keywords.size(); index++) {
            TextView view = this.keywordViews.get(this.keywords.get(index));
            // Only detached chips are re-added, which avoids adding a view that already has a
            // parent.
            if (view.getParent() == null) {
                // Re-added without the margin params set in the constructor, so it gets default
                // layout params.
                addView(view);
            }
        }
    }
}
