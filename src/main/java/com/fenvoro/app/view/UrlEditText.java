/*
 * An address-bar input that shows a drop-down of suggestions and turns the user's entry into
 * events on the shared bus. create() builds a history adapter (an incognito variant in incognito
 * builds) and a suggestion adapter, and registers one observer on both. It shows the history list
 * when text is present and the suggestion list when the field is empty. A keyboard submit posts a
 * UrlEnteredEvent with the typed text or the highlighted history row, and the back key posts one
 * with an empty string. Each selection change posts a SelectionChangedEvent, and destroy() closes
 * both adapters' cursors.
 */
package com.fenvoro.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.AdapterChangeObserver;
import unnamed.EditUrlListener;
import unnamed.IncognitoSuggestionAdapter;
import unnamed.KeyboardStateTracker;
import unnamed.ObjectBinder;
import unnamed.SearchSuggestionAdapter;
import unnamed.SelectionChangedEvent;
import unnamed.SuggestionListAdapter;
import unnamed.SuggestionSource;
import unnamed.UrlEditTextDismissListener;
import unnamed.UrlEditTextWatcher;
import unnamed.UrlEnteredEvent;
import unnamed.UrlSuggestionClickListener;

public class UrlEditText extends AutoCompleteTextView implements
        TextView.OnEditorActionListener {

    static final String TAG = UrlEditText.class.getCanonicalName();

    public boolean mDestroyed = false;
    public SearchSuggestionAdapter historyAdapter;
    public SuggestionListAdapter suggestionAdapter;
    public SuggestionSource suggestionSource;
    public KeyboardStateTracker inputHandler;
    /**
     * Upper bound for the drop-down in pixels. It starts at 0, and updateDropDownHeight treats
     * negative values as 0.
     */
    public int maxDropDownHeight = 0;
    public ObjectBinder eventBus;
    public EditUrlListener editListener;

    public UrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // eventBus has no field initializer, so a bus already fetched by onSelectionChanged during
        // the superclass constructor survives and is reused here.
        if (eventBus == null) {
            eventBus = ObjectBinder.get(context);
        }

        create();
        setOnEditorActionListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void create() {
        setDropDownBackgroundDrawable(null);
        // setOnDismissListener exists only from API 17 on, so older devices get no dismiss
        // callback.
        if (LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            setOnDismissListener(new UrlEditTextDismissListener(this));
        }

        Context context = getContext();
        historyAdapter = LemonUtilities.isIncognitoBuild() ?
                new IncognitoSuggestionAdapter(context) : new SearchSuggestionAdapter(context);
        suggestionSource = new SuggestionSource(context);
        suggestionAdapter = new SuggestionListAdapter(context, suggestionSource);
        AdapterChangeObserver observer = new AdapterChangeObserver(this);
        historyAdapter.registerDataSetObserver(observer);
        suggestionAdapter.registerDataSetObserver(observer);

        if (getText().length() > 0) {
            setAdapter(historyAdapter);
        } else {
            setAdapter(suggestionAdapter);
        }
        showDropDown();

        addTextChangedListener(new UrlEditTextWatcher(this));
        setOnItemClickListener(new UrlSuggestionClickListener(this));
    }

    public static SearchSuggestionAdapter getHistoryAdapter(UrlEditText editText) {
        return editText.historyAdapter;
    }

    public static SuggestionListAdapter getSuggestionAdapter(UrlEditText editText) {
        return editText.suggestionAdapter;
    }

    public static ObjectBinder getEventBus(UrlEditText editText) {
        return editText.eventBus;
    }

    /**
     * Must run before the first back-key release, because dispatchKeyEventPreIme calls
     * inputHandler, which is assigned only here.
     */
    public void setEditListener(EditUrlListener editListener) {
        this.editListener = editListener;
        inputHandler = editListener.getKeyboardStateTracker();
    }

    /**
     * The editor closes: the lists are let go and their cursors closed.
     */
    public void destroy() {
        mDestroyed = true;
        dismissDropDown();
        historyAdapter.changeCursor(null);
        suggestionAdapter.changeCursor(null);
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        // Every adapter swap recomputes the drop-down height, since on desktop builds the height
        // depends on the new adapter's row count.
        super.setAdapter(adapter);
        updateDropDownHeight();
    }

    public final void updateDropDownHeight() {
        // Example on a desktop build with maxDropDownHeight 600, a row height of 48 px and 3 rows:
        // min(600, 3 * 48) = 144. With 0 rows the estimate is one row, so 48. Other builds use
        // maxDropDownHeight as it is.
        int height = Math.max(maxDropDownHeight, 0);
        if (LemonUtilities.isDesktopBuild()) {
            int itemHeight = (int) getContext().getResources().getDimension(R.dimen.systemBarHeight);
            int contentCount = getAdapter().getCount();
            int estimatedDropDownHeight = Math.max(contentCount, 1) * itemHeight;
            height = Math.min(height, estimatedDropDownHeight);
        }

        // The popup is re-shown only when the height actually changes and the popup is already
        // visible, so an unchanged height causes no relayout.
        if (height != getDropDownHeight()) {
            setDropDownHeight(height);
            if (isPopupShowing()) {
                showDropDown();
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Consume the back key before the IME gets it; its release ends the input.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // inputHandler is the opening screen's tracker, set with the edit listener.
            inputHandler.onKeyboardHidden();

            // The tracker hears about the hidden keyboard before the empty-text UrlEnteredEvent is
            // posted.
            eventBus.eventBus.post(new UrlEnteredEvent(""));

            return true;
        }

        return false;
    }

    // Handles returning from soft keyboard while typing.
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        String inputText = null;
        int selectedItem = getListSelection();
        // getListSelection() is negative when no drop-down row is highlighted, so pressing enter
        // then posts exactly the field's text.
        if (selectedItem<0) {
            inputText = getText().toString();
        } else {
            // use the selected suggestion text
            SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) getAdapter();
            // Without a cursor the posted text is null.
            if (adapter.cursor!=null) {
                // The cursor is moved to the highlighted row first, because convertToString reads
                // the cursor's current row. The cast above takes the drop-down to be showing the
                // history adapter.
                adapter.cursor.moveToPosition(selectedItem);
                inputText = adapter.convertToString(adapter.cursor);
            } else {
                inputText = null;
            }
        }
        eventBus.eventBus.post(new UrlEnteredEvent(inputText));

        // Returning true marks the action as handled for every actionId.
        return true;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // The bus is looked up lazily because this can be invoked before the constructor body
        // assigns eventBus.
        if (eventBus == null) {
            eventBus = ObjectBinder.get(getContext());
        }
        eventBus.eventBus.post(new SelectionChangedEvent(selStart, selEnd));
    }

    @Override
    public int getThreshold() {
        // With a threshold of 0 and enoughToFilter always true, filtering and the drop-down run
        // even when the field is empty.
        return 0;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
