package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Select all of the copy/paste bar: the find bar's text while it shows, else the active page.
 */
public class SelectAllClickListener implements View.OnClickListener {
    public final MainView mainView;

    public SelectAllClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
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
