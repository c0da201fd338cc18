package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * The tab switcher that MultiTabActivity shows over the page: it hosts an AllTabsView of the
 * screen's tabs and closes once a tab is chosen (or opened), showing the active tab. Back closes
 * it too. When it opens, the soft keyboard, if shown, is put away and the active tab's thumbnail
 * is taken again (its card follows).
 */
public class TabSwitcherFragment extends BaseFragment {
    public final TabManager tabManager;
    public final KeyboardStateTracker keyboardStateTracker;
    public AllTabsView allTabsView;
    public ObjectBinder eventBus;

    public TabSwitcherFragment(TabManager tabManager, KeyboardStateTracker keyboardStateTracker) {
        this.tabManager = tabManager;
        this.keyboardStateTracker = keyboardStateTracker;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_switcher;
    }

    @Override
    public void onViewCreated(View view) {
        eventBus = ObjectBinder.get(requireActivity());
        // Put away only when the tracker says it is shown, and the tracker is told it is hidden.
        if (KeyboardStateTracker.isKeyboardShowed(keyboardStateTracker)) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            keyboardStateTracker.onKeyboardHidden();
        }
        allTabsView = new AllTabsView(requireActivity(), tabManager.privateMode, new WeakReference<>(tabManager));
        ((ViewGroup) view).addView(allTabsView);
        // Subscribing is what starts the capture; nothing is done with the result here.
        tabManager.captureActiveScreenshot().subscribe();
    }

    @Override
    public void onStart() {
        // The bus registers after the view starts and unregisters before it stops, so events reach
        // it only while shown.
        super.onStart();
        allTabsView.onStart();
        eventBus.addRef(this);
    }

    @Override
    public void onStop() {
        eventBus.removeRef(this);
        allTabsView.onStop();
        super.onStop();
    }

    @Subscribe
    public void onEvent(TabSelectedEvent event) {
        close();
    }

    @Subscribe
    public void onEvent(CloseActiveTabEvent event) {
        close();
    }

    public final void close() {
        // No pop once the state is saved; the switcher then stays open.
        if (!navigator.isStateSaved()) {
            navigator.popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
