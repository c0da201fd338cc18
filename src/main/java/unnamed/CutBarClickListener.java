/*
 * Cut-button handler that sends the cut to the find-in-page view's selection while that view is
 * showing, and otherwise to the active page of the main view's tab manager.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

public class CutBarClickListener implements View.OnClickListener {
    public final MainView mainView;

    public CutBarClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.cutSelection();
        } else {
            PuffinPage selectedPuffinPage = TabUtils.getActivePage(MainView.accessTabManagerRef(mainView));
            // With no active page there is nothing to cut, so the click does nothing.
            if (selectedPuffinPage != null) {
                selectedPuffinPage.cut();
            }
        }
    }
}
