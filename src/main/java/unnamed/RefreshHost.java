/*
 * A dialog that serves as the browser's tab switcher and toolbar: a grid of the TabManager's tabs,
 * a URL bar, navigation buttons, and a settings panel whose toggles write to AppConfig settings.
 * It registers with the ObjectBinder hub in its constructor and unregisters in onStop. In between,
 * its @Subscribe handlers keep the grid and toolbar in step with tab events. Most clicks act on
 * the active tab and then dismiss the dialog. The URL bar shows a shortened URL while unfocused,
 * and the full or typed text while focused.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.incognito.ControlButton;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import org.greenrobot.eventbus.Subscribe;

public class RefreshHost extends Dialog implements View.OnClickListener,
        View.OnTouchListener, View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {
    public ObjectBinder eventHub;
    public TabManager tabManager;
    public SlideVisibilityController hintToast;
    public ControlButton controlButton;
    /**
     * The "remove all tabs" confirmation, kept so that dismiss can close it together with this
     * dialog; it is null when no confirmation has been shown since the last dismiss.
     */
    public Dialog confirmDialog;
    public TextView backButton;
    public TextView forwardButton;
    public TextView newTabButton;
    public TextView resetButton;
    public CheckedTextView desktopButton;
    public CheckedTextView blockAdsButton;
    public CheckedTextView blockPopupButton;
    public TextView reconnectButton;
    public TextView helpButton;
    public TextView toastView;
    public TextView reloadButton;
    public TextView urlIcon;
    public TextView clearButton;
    public RecyclerView allTabsView;
    public TabGalleryAdapter tabsAdapter;
    public GridLayoutManager gridLayoutManager;

    public EditText urlBar;
    /**
     * Holds what the user typed into the focused URL bar. It stays null until such an edit
     * happens, and while it is null the bar shows the page URL instead.
     */
    public String currentText;
    /**
     * Set by onTouch when a touch lands on the URL bar or the clear button. dispatchTouchEvent
     * resets it on each down event and checks it on the up event.
     */
    public boolean touched;
    /**
     * This flag and reconnectClicked are only ever set to true here, and callers read them through
     * isDesktopModeChanged and isReconnectClicked.
     */
    public boolean desktopModeChanged;
    public boolean reconnectClicked;
    /**
     * The settings panel is inflated separately and passed to TabGalleryAdapter, which is why its
     * buttons are looked up on settingView and not on the dialog.
     */
    public View settingView;

    public RefreshHost(Context context, TabManager tabManager) {
        super(context, R.style.UIDialog);
        this.tabManager = tabManager;
        eventHub = ObjectBinder.get(context);
        // Registration comes before any view setup, so tab events that fire during construction
        // already reach this dialog.
        eventHub.addRef(this);
        setContentView(R.layout.ui_dialog);

        backButton = (TextView) findViewById(R.id.backwardButton);
        backButton.setOnClickListener(this);
        forwardButton = (TextView) findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(this);
        newTabButton = (TextView) findViewById(R.id.newButton);
        newTabButton.setOnClickListener(this);
        resetButton = (TextView) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);
        urlBar = (EditText) findViewById(R.id.url_bar);
        urlBar.addTextChangedListener(this);
        urlBar.setOnEditorActionListener(this);
        urlBar.setOnTouchListener(this);
        urlBar.setOnFocusChangeListener(this);
        reloadButton = (TextView) findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(this);
        urlIcon = (TextView) findViewById(R.id.urlIcon);
        clearButton = (TextView) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);
        clearButton.setOnTouchListener(this);
        allTabsView = (RecyclerView) findViewById(R.id.allTabsView);

        // It is inflated with no parent because the adapter places it inside the grid.
        settingView = LayoutInflater.from(getContext()).inflate(R.layout.setting_view, null);

        desktopButton = (CheckedTextView) settingView.findViewById(R.id.desktopButton);
        blockAdsButton = (CheckedTextView) settingView.findViewById(R.id.blockAdsButton);
        blockPopupButton = (CheckedTextView) settingView.findViewById(R.id.blockPopupButton);
        reconnectButton = (TextView) settingView.findViewById(R.id.reconnectButton);
        helpButton = (TextView) settingView.findViewById(R.id.helpButton);
        TextView versionView = (TextView) settingView.findViewById(R.id.versionText);
        toastView = (TextView) findViewById(R.id.toastView);
        controlButton = (ControlButton) findViewById(R.id.controlButton);
        // Restores the position of the control button; onStop saves it again through savePosition.
        controlButton.loadPosition();
        controlButton.setOnClickListener(this);

        tabsAdapter = new TabGalleryAdapter(this, this, this.tabManager, settingView);
        allTabsView.setAdapter(tabsAdapter);
        // The initial span count of 2 is replaced by updateGridColumns at the end of the
        // constructor.
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new SpanSizeLookup(this));
        allTabsView.setLayoutManager(gridLayoutManager);

        // On tablets the desktop toggle is hidden and given no click listener.
        if(LemonUtilities.isTablet()) {
            desktopButton.setVisibility(View.GONE);
        } else {
            desktopButton.setOnClickListener(this);
        }

        blockAdsButton.setOnClickListener(this);
        blockPopupButton.setOnClickListener(this);
        reconnectButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        versionView.setText(String.format("%s %s", getString(R.string.version), LemonUtilities.getClientVersion()));
        hintToast = new SlideVisibilityController(toastView);

        // This requires an active tab, because refreshToolbarState calls getUrl on it without a
        // null check. The grid then scrolls to activePosition so the current tab is visible.
        refreshToolbarState();
        updateGridColumns();
        allTabsView.scrollToPosition(this.tabManager.activePosition);
    }

    // Accessors used by the listener classes of this dialog.
    public static TabManager getTabManager(RefreshHost host) {
        return host.tabManager;
    }

    public static GridLayoutManager getGridLayoutManager(RefreshHost host) {
        return host.gridLayoutManager;
    }

    public static void refreshUrlPadding(RefreshHost host) {
        host.updateUrlPadding();
    }

    public final String getString(int resId) {
        return this.getContext().getResources().getString(resId);
    }

    @Override
    public void dismiss() {
        // The confirmation is closed first so it cannot outlive this dialog. The field is then set
        // to null, so a second dismiss skips this block.
        Dialog dialog = confirmDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the first key-down counts; auto-repeated presses and key-ups go straight to default
        // handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            // If IconFont.onKeyEvent returns 8, the URL bar takes focus and the key is consumed;
            // any other result falls through to super.
            switch (IconFont.onKeyEvent(keyEvent)) {
                case 8:
                    urlBar.requestFocus();
                    return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onStop() {
        // Saving the position and unregistering both happen before super.onStop, so no hub event
        // reaches a stopped dialog.
        controlButton.savePosition();
        eventHub.removeRef(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A tap that never reached the URL bar or the clear button moves focus to the root
            // view and hides the keyboard. For example, a tap on empty space gives down, then up,
            // with touched still false.
            if (!touched) {
                findViewById(R.id.root).requestFocus();
                IconFont.hideKeyboard(getContext(), urlBar);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the touched view handle the event as usual; the flag is only a side
        // note for dispatchTouchEvent.
        touched = true;
        return false;
    }

    /**
     * Named buttons are matched by identity first, so the instanceof TextView branch is reached
     * only by other text views, which close the tab stored in their tag. Any remaining view
     * selects its tagged tab. Branches that return keep the dialog open; all others reach the
     * dismiss at the end.
     */
    @Override
    public void onClick(View view) {
        // Clearing the bar keeps the dialog open and refocuses the bar for new input.
        if (view == clearButton) {
            urlBar.setText("");
            urlBar.requestFocus();
            return;
        } else if (view == backButton) {
            tabManager.getActiveTab().goBack();
        } else if (view == forwardButton) {
            tabManager.getActiveTab().goForward();
        } else if (view == newTabButton) {
            tabManager.createBlankTab();
        } else if (view == reloadButton) {
            tabManager.getActiveTab().reload();
        } else if (view == resetButton) {
          // The dialog stays open behind the confirmation, and ClearCacheDialogListener handles
          // the delete choice.
          confirmDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.remove_all_tabs_confirm)
              .setPositiveButton(R.string.delete, new ClearCacheDialogListener(this))
              .setNegativeButton(R.string.alert_dialog_cancel, null).show();

            return;
        } else if (view == desktopButton) {
            // Flips the active tab's desktop mode and records the change, then falls through to
            // dismiss.
            Tab tab = tabManager.getActiveTab();
            tab.setDesktopMode(!tab.desktopMode);
            desktopModeChanged = true;
        } else if (view == blockAdsButton) {
            // Each toggle inverts the stored preference and commits it with apply. It then sets
            // the checkbox and the hint text from the settings getter, and the dialog stays open.
            boolean adBlockerEnabled = !AppConfig.settings.isAdBlockerEnabled();
            AppConfig.settings.prefsEditor.putBoolean("enable_ad_blocker", adBlockerEnabled);
            AppConfig.settings.prefsEditor.apply();
            blockAdsButton.setChecked(AppConfig.settings.isAdBlockerEnabled());
            toastView.setText(String.format("%s: %s", getString(R.string.block_ads), getString(AppConfig.settings.isAdBlockerEnabled() ? R.string.block : R.string.off)));
            hintToast.show(1500);
            return;
        } else if (view == blockPopupButton) {
            boolean blockPopupWindows = !AppConfig.settings.isBlockPopupWindows();
            AppConfig.settings.prefsEditor.putBoolean("block_popup_windows", blockPopupWindows);
            AppConfig.settings.prefsEditor.apply();
            blockPopupButton.setChecked(AppConfig.settings.isBlockPopupWindows());
            toastView.setText(String.format("%s: %s", getString(R.string.block_popups), getString(AppConfig.settings.isBlockPopupWindows() ? R.string.block : R.string.off)));
            hintToast.show(1500);
            return;
        } else if (view == reconnectButton) {
            // Flushes cookies and records the request, then dismisses the dialog.
            BrowserClient.sInstance.flushCookies();
            reconnectClicked = true;
        } else if (view == helpButton) {
            // Opens the help URL built from an empty argument through openUrlInAnyTab.
            tabManager.openUrlInAnyTab(LemonUtilities.buildHelpUrl(""));
        } else if (view == controlButton) {
            dismiss();
        } else if (view instanceof TextView) {
            Tab tab = (Tab) view.getTag();
            tabManager.closeTabInstance(tab);
            return;
        } else {
            // Tapping a tab tile makes the tab in its tag active, then the dialog dismisses.
            Tab tab = (Tab) view.getTag();
            tabManager.setActiveTab(tabManager.indexOfTab(tab));
        }
        dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            urlIcon.setVisibility(View.GONE);
            // setText goes through afterTextChanged, so the typed text is restored afterwards
            String text = currentText;
            urlBar.setText(text == null ? currentUrl() : text);
            currentText = text;
            urlBar.setSelection(0, urlBar.getText().length());
        } else {
            // If the user typed text it stays in the bar; otherwise the shortened page URL with
            // its icon is redrawn.
            if (currentText == null) updateUrlBar();
            urlBar.setSelection(0, 0);
        }

        clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        // Clear is enabled only while the bar holds text.
        clearButton.setEnabled(urlBar.getText().length() != 0);
        // The runnable is posted, so it runs after this focus change has been handled.
        urlBar.post(new HostRefreshRunnable(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        int start = 0;

        // Every CharacterStyle span is stripped on each change, so the bar's text never keeps
        // styling.
        CharacterStyle[] spans = s.getSpans(start, s.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) s.removeSpan(span);
        // Only edits made while the bar is focused count as typed text, so the setText in
        // updateUrlBar, which runs while unfocused, leaves currentText alone.
        if (urlBar.isFocused()) {
            currentText = s.toString();
            clearButton.setEnabled(currentText.length() != 0);
        }
    }

    public final String currentUrl() {
        Tab tab = tabManager.getActiveTab();
        // It returns an empty string when there is no active tab or the tab is on a start page.
        // For example, about:startpage gives "".
        String url = "";
        if (tab != null) {
            String currentUrl = tab.getUrl();
            url = currentUrl.startsWith("about:startpage") ? "" : currentUrl;
        }
        return url;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String url = textView.getText().toString();
        boolean empty = url.isEmpty();
        // Submitting an empty bar consumes the action and keeps the dialog open.
        if (empty) return true;
        // With no active tab, the raw text opens a new tab; otherwise the active tab loads the
        // text after normalizeUrl.
        if (tabManager.getActiveTab() == null) {
            tabManager.openTab(url, false, true);
        } else {
            Tab tab = tabManager.getActiveTab();
            if (tab != null) {
                tab.loadUrl(tabManager.normalizeUrl(url, true));
            }
        }
        dismiss();
        return true;
    }

    @Subscribe
    public void onEvent(TabStateChangedEvent event) {
        refreshToolbarState();
    }

    @Subscribe
    public void onEvent(TabAddedEvent holder) {
        // The new tab's index in the manager is used as its position in the grid.
        int index = tabManager.indexOfTab(holder.tab);
        tabsAdapter.notifyItemInserted(index);
    }

    @Subscribe
    public void onEvent(TitleUpdate updatedevent) {
        int index = tabManager.indexOfTab(updatedevent.tab);
        // A title update for a tab the manager no longer holds gives index -1 and is ignored.
        if (index >= 0) tabsAdapter.notifyItemChanged(index);
    }

    @Subscribe
    public void onEvent(TabRemovedEvent removedevent) {
        // The position comes from the event because the removed tab can no longer be looked up.
        int removed = removedevent.position;
        tabsAdapter.notifyItemRemoved(removed);
        // An activePosition of -1 means there is no active tab left, so the dialog dismisses.
        // Otherwise the active tile is redrawn and scrolled into view.
        if(tabManager.activePosition != -1) {
            tabsAdapter.notifyItemChanged(tabManager.activePosition);
            allTabsView.smoothScrollToPosition(tabManager.activePosition);
        } else {
            dismiss();
        }
    }

    @Subscribe
    public void onEvent(NavigationUpdate changeevent) {
        // Navigation updates for background tabs do not touch the toolbar.
        if (changeevent.tab == tabManager.getActiveTab()) refreshToolbarState();
    }

    public boolean isDesktopModeChanged() {
        return desktopModeChanged;
    }

    public void updateGridColumns() {
        // Phones get 2 columns in portrait and 3 in landscape; tablets get 4 and 6.
        // notifyDataSetChanged then lays the items out again with the new span count.
        int span = LemonUtilities.isTablet() ? (LemonUtilities.isLandscape() ? 6 : 4) : (LemonUtilities.isLandscape() ? 3 : 2);
        gridLayoutManager.setSpanCount(span);
        tabsAdapter.notifyDataSetChanged();
    }

    public boolean isReconnectClicked() {
        return reconnectClicked;
    }

    public final void refreshToolbarState() {
        // This requires a non-null active tab. Back and forward need both active content and the
        // tab's own history, and reload is off on start pages.
        Tab tab = tabManager.getActiveTab();
        boolean isStartpage = tab.getUrl().startsWith("about:startpage");
        PageInfo2 content = tabManager.getActiveContent();
        boolean canGoBack = content != null && tab.canGoBack();
        backButton.setEnabled(canGoBack);
        boolean canGoForward = content != null && tab.canGoForward();
        forwardButton.setEnabled(canGoForward);
        reloadButton.setEnabled(!isStartpage);

        // While the bar is focused, neither its text nor its padding is touched, so typing is not
        // overwritten.
        if(!urlBar.isFocused()) {
            updateUrlBar();
            updateUrlPadding();
        }

        // On a start page the desktop toggle is disabled but keeps its last checked state.
        if (!isStartpage) {
            desktopButton.setEnabled(true);
            desktopButton.setChecked(tab.desktopMode);
        } else {
            desktopButton.setEnabled(false);
        }
        blockAdsButton.setChecked(AppConfig.settings.isAdBlockerEnabled());
        blockPopupButton.setChecked(AppConfig.settings.isBlockPopupWindows());
    }

    public final void updateUrlBar() {
        String url = currentUrl();
        // An empty URL hides the icon and empties the bar.
        boolean isEmpty = url.isEmpty();
        if (isEmpty) {
            urlIcon.setVisibility(View.GONE);
        } else {
            urlIcon.setVisibility(View.VISIBLE);
            int icon = R.string.icon_info;
            if (url.startsWith("https://")) {
                url = url.substring(8);
                icon = R.string.icon_https;
            } else if (url.startsWith("http://")) {
                url = url.substring(7);
                icon = R.string.icon_warning;
            }
            urlIcon.setText(getString(icon));
        }
        urlBar.setText(url);
    }

    public final void updateUrlPadding() {
        // Each side gets 44 dp when the icon or clear button there is visible, and 18 dp
        // otherwise. Both values are converted to pixels, and the top and bottom padding stay as
        // they are.
        int start = urlIcon.getVisibility() == View.VISIBLE ? 44 : 18;
        int pl = (int) LemonUtilities.dpToPx(start);
        int end = clearButton.getVisibility() == View.VISIBLE ? 44 : 18;
        int pr = (int) LemonUtilities.dpToPx(end);
        urlBar.setPadding(pl, urlBar.getPaddingTop(), pr, urlBar.getPaddingBottom());
    }
}
