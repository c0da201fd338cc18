/*
 * Handles a tap on the main view. It clears the text selection on the active page, or hides the
 * copy-paste toolbar when no page is active.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

public class MainViewClickListener implements View.OnClickListener {
    public final MainView mainView;

    public MainViewClickListener(MainView view) {
        this.mainView = view;
    }

    @Override
    public void onClick(View view) {
        PuffinPage currentPage = TabUtils.getActivePage(MainView.accessTabManagerRef(this.mainView));
        if (currentPage != null) {
            currentPage.dismissSelection();
        } else {
            // Without an active page there is no selection to clear, so only the toolbar is
            // hidden.
            this.mainView.mCopyPasteToolBar.setVisibility(View.GONE);
        }
    }
}
