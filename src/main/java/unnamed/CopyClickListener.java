package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Copy of the copy/paste bar: the find bar's selected text while it shows, else the active page's
 * selection, to the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    public final MainView mainView;

    public CopyClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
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
