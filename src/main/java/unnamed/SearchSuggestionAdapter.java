/*
 * An autocomplete adapter that builds one MatrixCursor of suggestions per filter run. It merges,
 * in order, up to 3 remote suggestions parsed from XML, 3 shopping rows, 2 suggestion-manager
 * rows, 3 history rows and 3 bookmark rows. Each row holds an _id, keyword, url and type code.
 * bindView turns the type code into an icon and a view tag, and convertToString picks the url, or
 * the keyword when the url is empty. runQueryOnBackgroundThread reads the query field rather than
 * its argument, so that field must hold the text before a filter runs.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.fenvoro.puffinIncognito.R;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SearchSuggestionAdapter extends ResourceCursorAdapter {
	private static final String LOGTAG = SearchSuggestionAdapter.class.getCanonicalName();

	/**
	 * Each constant's ordinal equals its value. bindView relies on this when it indexes values()
	 * with the stored code, so reordering the constants would show the wrong icons.
	 */
	public static enum SuggestionType {
		HISTORY(0), BOOKMARK(1), GOOGLE_SUGGESTION(2), PUFFIN_SUGGESTION(3), SHOPPING(4);
		public final int value;
		private SuggestionType(int value) {
			this.value = value;
		}
	}

	public Cursor cursor = null;
	public SuggestionClient googleSuggest;
	public ShoppingSuggestions shoppingSuggest;
	/**
	 * A row id counter, reset to 10 for each query and incremented for each copied row, e.g. 10,
	 * 11 and 12 for the first three rows.
	 */
	public int mId = 10;
	public String query = "";

	public SearchSuggestionAdapter(Context context) {
		super(context, R.layout.item_autocomplete, null, false);
		googleSuggest = new SuggestionClient(context.getString(R.string.search_suggestion_url));
		shoppingSuggest = new ShoppingSuggestions("shopping");
	}

	/**
	 * Copies up to limit rows from the start of the cursor. The two given columns become the
	 * keyword and url, and a fresh id and the type code are added to each row. An empty cursor
	 * adds nothing.
	 */
	public final void copyRows(Cursor cursor, MatrixCursor matrixCursor, int query_colum, int url_colum, int type, int limit) {
		int rows = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast() && rows < limit; cursor.moveToNext()) {
			matrixCursor.addRow(new Object[] { mId++, cursor.getString(query_colum), cursor.getString(url_colum), type });
			rows++;
		}
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		String text = cursor.getString(1);
		TextView titleText = (TextView) view.findViewById(R.id.titleText);
		titleText.setText(text);

		TextView urlText = (TextView) view.findViewById(R.id.urlText);
		String url = cursor.getString(2);
		// The url column must hold a non-null string. An empty one hides the second line, as
		// happens for remote suggestions.
		if (!url.isEmpty()) {
			urlText.setVisibility(View.VISIBLE);
			urlText.setText(url);
		} else
			urlText.setVisibility(View.GONE);

		ImageView iconImage = (ImageView) view.findViewById(R.id.suggestionIcon);
		// Column 3 holds the type code written by copyRows, used here as an index into values().
		SuggestionType suggestionType = SuggestionType.values()[cursor.getInt(3)];
		view.setTag(suggestionType);
		switch (suggestionType) {
		case HISTORY:
			iconImage.setImageResource(R.drawable.favicon_history);
			break;
		case BOOKMARK:
			iconImage.setImageResource(R.drawable.favicon_bookmark);
			break;
		case GOOGLE_SUGGESTION:
			iconImage.setImageResource(R.drawable.favicon_search);
			break;
		case PUFFIN_SUGGESTION:
			iconImage.setImageResource(R.drawable.favicon_hot);
			break;
		case SHOPPING:
			iconImage.setImageResource(R.drawable.icon_shopping);
			break;
		}
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		// Also keeps the latest cursor in the public field.
		this.cursor = cursor;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence query) {
		mId = 10;
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id", "suggest_keyword", "suggest_url", "type" });

		// Google suggestions
		String url = googleSuggest.mUrl;
		try {
			// The query is URL-encoded and appended to the configured suggestion URL. If UTF-8 is
			// unsupported, the raw text is appended instead.
			url = url + URLEncoder.encode(this.query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			url = url + this.query;
		}
		String response;
		try {
			response = SuggestionClient.fetch(url);
		} catch (Exception e) {
			// With a null response, the StringReader below throws inside the parse try, leaving
			// zero remote suggestions.
			response = null;
		}
		List<String> googleSuggestions = new ArrayList<>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// Each suggestion tag, matched ignoring case, contributes its data attribute as
				// one entry.
				if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("suggestion")) {
					googleSuggestions.add(parser.getAttributeValue(null, "data"));
				}
			}
		} catch (Exception e) {
			// a missing or malformed response leaves the list as parsed so far
		}

		MatrixCursor googleCursor = new MatrixCursor(new String[] { "_id", "suggest_keyword", "suggest_url" });
		for (String suggestion : googleSuggestions) {
			// A placeholder id of 0 is replaced by copyRows, and the empty url hides the url line.
			googleCursor.addRow(new Object[] { 0, suggestion, "" });
		}
		// Column 1 is the text and column 2 the url, and at most 3 parsed entries are kept.
		copyRows(googleCursor, matrixCursor, 1, 2, SuggestionType.GOOGLE_SUGGESTION.value, 3);
		googleCursor.close();
		// Shopping suggestions
		Cursor shoppingCursor = shoppingSuggest.getCursor(this.query);
		// The shopping cursor has its keyword in column 0 and its url in column 1.
		copyRows(shoppingCursor, matrixCursor, 0, 1, SuggestionType.SHOPPING.value, 3);
		shoppingCursor.close();

		// Puffin suggestions
		Cursor puffinSuggestionCursor = SearchSuggestionManager.get().buildSuggestionCursor(this.query);
		// Only 2 rows are taken from the suggestion manager.
		copyRows(puffinSuggestionCursor, matrixCursor, 1, 2, SuggestionType.PUFFIN_SUGGESTION.value, 2);
		puffinSuggestionCursor.close();
		// History
		Cursor historyCursor = BrowsingData.historyDatabase.searchHistory(this.query, 3);
		// History and bookmark cursors show column 5 as the text and column 1 as the url.
		copyRows(historyCursor, matrixCursor, 5, 1, SuggestionType.HISTORY.value, 3);
		historyCursor.close();
		// Bookmark
		Cursor bookmarkCursor = BrowsingData.historyDatabase.searchBookmarks(this.query, 3);
		copyRows(bookmarkCursor, matrixCursor, 5, 1, SuggestionType.BOOKMARK.value, 3);
		bookmarkCursor.close();
		return matrixCursor;
	}

	@Override
	public final String convertToString(Cursor cursor) {
		// The url is used when present, so a remote suggestion row, whose url is empty, converts
		// to its keyword.
		return (cursor.getString(2)).isEmpty() ? cursor.getString(1) : cursor.getString(2);
	}
}
