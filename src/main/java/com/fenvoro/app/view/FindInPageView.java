/*
 * Runs the find-in-page bar: a keyword field, previous, next and close buttons, and a "current /
 * total" match label. Searches go to the attached PuffinPage, and FindInPageEvent results come
 * back to update the label or close the bar. show() clears the field, registers with ObjectBinder,
 * attaches the text watcher and opens the soft keyboard. hide() undoes those steps, stops the
 * page's find and drops the page. The newSearch flag is shared by the watcher, show() and
 * findText(), and it decides whether the next query continues the previous one. setPuffinPage must
 * run before any search, and again after every hide(), because findText() calls the page directly.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

import unnamed.FindInPageEvent;
import unnamed.IconFont;
import unnamed.ObjectBinder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BrowserClientHooks;

public class FindInPageView extends LinearLayout {

    public EditText keywordText;
    public View closeBtn;
    public TextView matchesText;

    public PuffinPage page;
    public View nextBtn;
    public View prevBtn;
    /**
     * Stays true until the first findText() after show() or after any edit, and is passed inverted
     * to findInPage.
     */
    public boolean newSearch = true;
    public TextWatcher textWatcher;
    /**
     * matchCount and currentMatch together make the label "currentMatch / matchCount". Each setter
     * redraws the whole label using the other field's last value.
     */
    public int matchCount = 0;
    public int currentMatch = 0;
    /**
     * Used only to delay opening the soft keyboard in show().
     */
    public Handler mHandler = new Handler();

    public FindInPageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_find_in_page, this);

        findViewById(R.id.find_in_page);
        closeBtn = findViewById(R.id.close_find_view);
        nextBtn = findViewById(R.id.find_next);
        prevBtn = findViewById(R.id.find_prev);
        keywordText = (EditText) findViewById(R.id.find_keyword_text);
        matchesText = (TextView) findViewById(R.id.find_matches_text);

        closeBtn.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                hide();
            }
        });
        // findNextListener is a field initializer, so it has already been assigned before this
        // constructor body runs.
        nextBtn.setOnClickListener(findNextListener);
        prevBtn.setOnClickListener(new OnClickListener() {
            public void onClick(@NonNull final View v) {
                findText(false);
            }
        });
        keywordText.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(@NonNull final TextView v, final int actionId, final KeyEvent event) {
                // search when the user clicks search on the SW keyboard
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findText(true);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the search.
                return false;
            }
        });
        // The watcher is not attached here. show() attaches it and hide() removes it, so edits
        // only count while the bar is open.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Any edit makes the next findText() start a fresh search instead of moving within
                // the old matches.
                newSearch = true;
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };
    }

    public void setPuffinPage(PuffinPage page) {
        this.page = page;
    }

    public OnClickListener findNextListener = new OnClickListener() {
        public void onClick(@NonNull final View v) {
            findText(true);
        }
    };

    /**
     * This also reveals the label. For example, with currentMatch 0 and a count of 7 it reads "0 /
     * 7".
     */
    public void setMatchCount(int count) {
        matchCount = count;
        matchesText.setText(currentMatch + " / " + matchCount);
        matchesText.setVisibility(View.VISIBLE);
    }

    public void setSelection(int index) {
        currentMatch = index;
        matchesText.setText(currentMatch + " / " + matchCount);
        if (matchesText.getVisibility() != View.VISIBLE) {
            matchesText.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // This reference is released only by hide(), and only when the bar is visible.
        ObjectBinder.get(getContext()).addRef(this);
        keywordText.setText("");
        matchesText.setVisibility(View.GONE);

        newSearch = true;

        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
        setVisibility(View.VISIBLE);
        keywordText.requestFocus();
        keywordText.addTextChangedListener(textWatcher);
        // The keyboard is requested 200 ms after requestFocus rather than in the same step.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // show the soft keyboard
                InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(keywordText, 0);
            }
        }, 200);
    }

    public void hide() {
        // The visibility guard makes a second hide() do nothing, so removeRef and stopFindInPage
        // are not repeated.
        if (getVisibility() == View.VISIBLE) {
            ObjectBinder.get(getContext()).removeRef(this);
            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
            keywordText.removeTextChangedListener(textWatcher);
            IconFont.hideKeyboard(getContext(), keywordText);

            // After the page reference is dropped, a new search needs setPuffinPage again.
            if (page != null) {
                page.stopFindInPage();
                page = null;
            }
        }
    }

    public void copySelection() {
        copyOrCutSelection(false);
    }

    public void cutSelection() {
        copyOrCutSelection(true);
    }

    /**
     * The selection ends are ordered, and nothing happens when they are negative or equal. For
     * example, with "hello" selected from 3 back to 1, "el" is copied. A cut then leaves "hlo"
     * with the cursor at 1.
     */
    public final void copyOrCutSelection(boolean cut) {
        int selectionStart = Math.min(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
        int selectionEnd = Math.max(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
        if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) {
            String text = keywordText.getText().toString();
            // Start and end are ordered above, so a selection made backwards works too.
            String selectedText = text.substring(selectionStart, selectionEnd);
            BrowserClientHooks.setClipboardText(getContext(), selectedText);
            if (cut) {
                keywordText.setText(text.substring(0, selectionStart) + text.substring(selectionEnd));
                keywordText.setSelection(selectionStart);
            }
        }
    }

    /**
     * The clipboard text replaces the current selection, or is appended at the end when there is
     * no selection. A null clipboard changes nothing. For example, with "abc" and the cursor at 1,
     * pasting "XY" gives "aXYbc" with the cursor at 3.
     */
    public void pasteClipboard() {
        CharSequence textToPaste = BrowserClientHooks.getClipboardText(getContext());
        if (textToPaste != null) {
            String currentText = keywordText.getText().toString();
            int selectionStart = Math.min(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
            int selectionEnd = Math.max(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
            if (selectionStart < 0 || selectionEnd < 0) {
                selectionStart = currentText.length();
                selectionEnd = selectionStart;
            }

            keywordText.setText(currentText.substring(0, selectionStart) + textToPaste + currentText.substring(selectionEnd));
            keywordText.setSelection(selectionStart + textToPaste.length());
        }
    }

    public void selectAll() {
        int index = keywordText.getText().length();
        keywordText.setSelection(0, index);
    }

    /**
     * The third argument is !newSearch, so the first call after show() or an edit passes false and
     * later calls pass true. The flag is cleared afterwards.
     */
    public final void findText(final boolean forward) {
        page.findInPage(keywordText.getText().toString(), forward, !newSearch);
        newSearch = false;
    }

    /**
     * Only key-down events with no modifiers are intercepted. Escape closes the bar and Enter
     * searches forward, and both are consumed. Key-up events and all other keys go to the default
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull final KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getModifiers() != 0) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ESCAPE:
                hide();
                return true;
            case KeyEvent.KEYCODE_ENTER:
                findText(true);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Subscribe
    public void onEvent(@NonNull final FindInPageEvent event) {
        // The action's ordinal chooses the step: 0 sets the match count, 1 sets the current index
        // and 2 closes the bar. Any other ordinal is ignored.
        switch (event.action.ordinal()) {
            case 0:
                setMatchCount(event.number);
                break;
            case 1:
                setSelection(event.number);
                break;
            case 2:
                hide();
        }
    }
}
