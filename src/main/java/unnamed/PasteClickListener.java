package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;
import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Paste of the copy/paste bar: the clipboard's text into the find bar while it shows, else into
 * the active page.
 * In the URL editor, the clipboard's text replaces the box's selection.
 */
public class PasteClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final EditUrlFragment fragment;

    public PasteClickListener(MainView mainView) {
        this.mainView = mainView;
        // Exactly one of the two fields is set, and that decides which path onClick takes.
        this.fragment = null;
    }

    public PasteClickListener(EditUrlFragment fragment) {
        this.mainView = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            CharSequence text = BrowserClientHooks.getClipboardText(fragment.getActivity());
            // A null clipboard text pastes nothing.
            if (text != null) {
                EditUrlFragment.insertText(fragment, text.toString());
            }
            return;
        }
        // The find bar takes precedence while it is shown. Otherwise the active page pastes, if
        // there is one.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.pasteClipboard();
        } else {
            PuffinPage page = TabUtils.getActivePage(MainView.accessTabManagerRef(mainView));
            if (page != null) {
                page.paste();
            }
        }
    }
}
