package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;
import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Select all of the copy/paste bar: the find bar's text while it shows, else the active page.
 * In the URL editor, all of its box.
 */
public class SelectAllClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final EditUrlFragment fragment;

    public SelectAllClickListener(MainView mainView) {
        this.mainView = mainView;
        this.fragment = null;
    }

    public SelectAllClickListener(EditUrlFragment fragment) {
        this.mainView = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When built for the URL editor, mainView is null, so this branch must return before
        // mainView is used.
        if (fragment != null) {
            fragment.mEditText.selectAll();
            return;
        }
        // The find bar takes precedence while it is shown; otherwise the active page is used, and
        // with no page nothing happens.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.selectAll();
        } else {
            PuffinPage page = TabUtils.getActivePage(MainView.accessTabManagerRef(mainView));
            if (page != null) {
                page.selectAll();
            }
        }
    }
}
