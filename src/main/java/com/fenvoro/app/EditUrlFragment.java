/*
 * Lets the user edit the active tab's address and either load the new text or close without
 * loading. onViewCreated fills the edit field from the active tab, stores that text as
 * originalUrl, attaches listener objects that each receive this fragment, and registers the
 * fragment with ObjectBinder; onDestroyView undoes the registration. The two onEvent methods react
 * to a URL being entered and to selection changes. submitUrl schedules the page load on the UI
 * thread and then leaves through the activity's back action. The static helpers give those
 * listener objects access to fields and methods of a given fragment.
 */
package com.fenvoro.app;

import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import org.chromium.base.ThreadUtils;

import unnamed.SelectionChangedEvent;
import unnamed.UrlEnteredEvent;
import unnamed.ObjectBinder;
import unnamed.RevertClickListener;
import unnamed.DismissClickListener;
import unnamed.ClearClickListener;
import unnamed.UrlTextWatcher;
import unnamed.ContentLayoutListener;
import unnamed.ContentClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DelayedEditTextTask;
import unnamed.BrowserClientHooks;
import unnamed.EditTextTouchListener;
import unnamed.SelectAllClickListener;
import unnamed.PasteClickListener;
import unnamed.CutClickListener;
import unnamed.CopyClickListener;
import unnamed.EditUrlListener;
import unnamed.IconFont;
import unnamed.AppConfig;
import unnamed.SearchEngineManager;
import unnamed.BaseFragment;

public class EditUrlFragment extends BaseFragment {
    private static final String TAG = EditUrlFragment.class.getCanonicalName();

    public View mContentView;
    public UrlEditText mEditText;
    public View mToolBar;    
    public View mCopyPasteToolBar;    
    public TextView mSelectAllBtn;
    public TextView mPasteBtn;
    public TextView mCutBtn;
    public TextView mCopyBtn;
    public View mClearBtn;
    public TextView mRevertBtn;
    public TextView mDismissBtn;
    public View mVoiceBtn;
    public View mQRCodeIcon;

    /**
     * Held weakly, so every use calls get() and checks for null rather than keeping the manager
     * alive.
     */
    public WeakReference<TabManager> tabManagerRef;

    /**
     * Text first placed in the field, which is the search query rather than the raw URL when the
     * URL matches a search engine, or "" when the tab has no URL.
     */
    public String originalUrl;
    public EditUrlListener editListener;

    public EditUrlFragment(TabManager tabManager, EditUrlListener editListener) {
        tabManagerRef = new WeakReference<>(tabManager);
        this.editListener = editListener;
    }

    public static String getOriginalUrl(EditUrlFragment fragment) {
        return fragment.originalUrl;
    }

    /**
     * The keyboard is hidden before the back action, so it does not stay open after the fragment
     * leaves.
     */
    public static void close(EditUrlFragment fragment) {
        IconFont.hideKeyboard(fragment.getActivity(), fragment.mEditText);
        fragment.getActivity().onBackPressed();
    }

    public static EditUrlListener getEditListener(EditUrlFragment fragment) {
        return fragment.editListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_url;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Kept in a field so submitUrl can remove this exact instance.
     */
    public TextWatcher textWatcher = new UrlTextWatcher(this);

    /**
     * Example: with text "abc" selected from 0 to 3, cut and copy are enabled and select-all is
     * disabled because the span equals the length. With the cursor at 1 (1 to 1), cut and copy are
     * disabled and select-all is enabled. With empty text, select-all is disabled.
     */
    public final void updateSelectionButtons() {
        int begin = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        boolean hasSelection = begin != end;

        mCutBtn.setEnabled(hasSelection);
        mCopyBtn.setEnabled(hasSelection);
        boolean canSelectAll = mEditText.length() > 0 && (mEditText.getSelectionEnd() - mEditText.getSelectionStart() != mEditText.length());
        mSelectAllBtn.setEnabled(canSelectAll);
    }

    @Override
    public void onViewCreated(View v) {
        mContentView.addOnLayoutChangeListener(new ContentLayoutListener(this));
        mContentView.setOnClickListener(new ContentClickListener(this));

        if (tabManagerRef.get() != null) {
            TabManager tabManager = tabManagerRef.get();
            Tab tab = tabManager.getActiveTab();
            if (tab != null && !IconFont.isEmpty(tab.getUrl())) {
                String shownUrl = tab.getUrl();
                // When the URL belongs to a known search engine, the field shows only the query,
                // so the user edits the search term.
                SearchEngineManager.SearchEngine entry = AppConfig.appManager.findSearchEngine(shownUrl);
                if (entry != null) {
                    shownUrl = AppConfig.appManager.getSearchQuery(shownUrl, entry);
                }
                mEditText.setText(shownUrl);
                // Read back from the field after setText, so originalUrl matches exactly what the
                // field holds.
                originalUrl = mEditText.getText().toString();
            } else {
                mEditText.setHint(R.string.default_url);
                originalUrl = "";
            }

            // Set only on API level O and above, and only for incognito tab managers.
            if (LemonUtilities.isApiLevelAtLeast(android.os.Build.VERSION_CODES.O) &&
                    tabManager.privateMode) { // disable personalized keyboard learning in incognito mode
                mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            }
        }

        // The prefill above happens before the text watcher is attached on the next line, so it
        // does not reach UrlTextWatcher. The delayed task is posted on the current thread's looper
        // and runs about 30 ms later.
        new Handler().postDelayed(new DelayedEditTextTask(this), 30);
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnTouchListener(new EditTextTouchListener(this));
        mCopyPasteToolBar.setVisibility(View.GONE);
        mSelectAllBtn.setOnClickListener(new SelectAllClickListener(this));
        mPasteBtn.setOnClickListener(new PasteClickListener(this));
        // Paste is enabled only if the clipboard held text when the view was created.
        mPasteBtn.setEnabled(BrowserClientHooks.getClipboardText(getActivity()) != null);
        mCutBtn.setOnClickListener(new CutClickListener(this));
        mCopyBtn.setOnClickListener(new CopyClickListener(this));
        updateSelectionButtons();
        mRevertBtn.setVisibility(View.VISIBLE);
        mRevertBtn.setOnClickListener(new RevertClickListener(this));
        // Revert is shown but starts disabled, because the field still holds originalUrl.
        mRevertBtn.setEnabled(false);
        mDismissBtn.setOnClickListener(new DismissClickListener(this));

        mClearBtn.setOnClickListener(new ClearClickListener(this));

        // Right padding is 40 dp converted to pixels and truncated, e.g. density 2.625 gives 105
        // px and density 1.5 gives 60 px.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mEditText.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(),
                (int) (40f * metrics.density),
                mEditText.getPaddingBottom());

        mVoiceBtn.setVisibility(View.GONE);
        mQRCodeIcon.setVisibility(View.GONE);

        // Paired with removeRef in onDestroyView.
        ObjectBinder.get(getActivity()).addRef(this);
        mEditText.setEditListener(editListener);
    }

    @Override
    public void onDestroyView() {
        mEditText.destroy();

        ObjectBinder.get(getActivity()).removeRef(this);
        // mark the destroy flag
        viewDestroyed = true;
    }

    @Subscribe
    public void onEvent(UrlEnteredEvent event) {
        submitUrl(event.text);
    }

    /**
     * Empty text skips loading but still closes the fragment. Loading waits 300 ms on the UI
     * thread, and the runnable checks the weak reference again because the manager may be gone by
     * then. The text passes through normalizeUrl before reaching the active tab.
     */
    public void submitUrl(String newUrl) {
        if (newUrl.length() > 0) {
            if (tabManagerRef.get() != null) {
                Runnable task = () -> {
                    TabManager tabManager = tabManagerRef.get();
                    if (tabManager == null) {
                        return;
                    }

                    Tab tab = tabManager.getActiveTab();
                        if (tab != null) {
                            tab.loadUrl(tabManager.normalizeUrl(newUrl, true));
                        }
                };
                ThreadUtils.getUiThreadHandler().postDelayed(task, 300);
            }
        }

        // remove text change listener before going back
        mEditText.removeTextChangedListener(textWatcher);

        // Runs for empty and non-empty input alike, so both paths end by hiding the keyboard and
        // going back.
        IconFont.hideKeyboard(getActivity(), mEditText);
        getActivity().onBackPressed();
    }

    public static void setViewEnabled(EditUrlFragment fragment, TextView view, boolean enabled) {
        fragment.setViewEnabled(view, enabled);
    }

    public final void setViewEnabled(TextView view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @Subscribe
    public void onEvent(SelectionChangedEvent event) {
        updateSelectionButtons();
    }

    /**
     * Replaces the selection whichever way it was dragged, using min and max of its ends. Example:
     * in "abcdef" with the selection from 4 back to 2, inserting "XY" gives "abXYef" with the
     * cursor at 4. With no selection (3 to 3), the text is inserted at 3. setText runs with the
     * text watcher attached.
     */
    public static void insertText(EditUrlFragment fragment, String text) {
        int beginPos = Math.min(fragment.mEditText.getSelectionStart(), fragment.mEditText.getSelectionEnd());
        int endPos = Math.max(fragment.mEditText.getSelectionStart(), fragment.mEditText.getSelectionEnd());

        String allText = fragment.mEditText.getText().toString();
        String newAllText = allText.substring(0, beginPos) + text + allText.substring(endPos, allText.length());

        fragment.mEditText.setText(newAllText);
        fragment.mEditText.setSelection(beginPos + text.length());
    }
}
