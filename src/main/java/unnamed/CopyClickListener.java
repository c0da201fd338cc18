/*
 * Copies selected text to the clipboard from one of two sources, fixed by which constructor built
 * the listener: the URL editor's box, or the main view's find bar or active page.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;
import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Copy of the copy/paste bar: the find bar's selected text while it shows, else the active page's
 * selection, to the clipboard.
 * In the URL editor, the box's selection.
 */
public class CopyClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final EditUrlFragment fragment;

    public CopyClickListener(MainView mainView) {
        this.mainView = mainView;
        this.fragment = null;
    }

    public CopyClickListener(EditUrlFragment fragment) {
        this.mainView = null;
        this.fragment = fragment;
    }

    /**
     * Orders the two ends with min and max because a selection can run backwards; start 7, end 3
     * copies characters 3 to 6. Cut uses this too.
     */
    public static void copySelection(EditUrlFragment fragment) {
        int start = fragment.mEditText.getSelectionStart();
        int end = fragment.mEditText.getSelectionEnd();
        String text = fragment.mEditText.getText().toString();
        BrowserClientHooks.setClipboardText(fragment.getActivity(), text.substring(Math.min(start, end), Math.max(start, end)));
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            copySelection(fragment);
            return;
        }
        // While the find bar is shown it is used instead of the page; with no active page nothing
        // is copied.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.copySelection();
        } else {
            PuffinPage page = TabUtils.getActivePage(MainView.accessTabManagerRef(mainView));
            if (page != null) {
                page.copy();
            }
        }
    }
}
