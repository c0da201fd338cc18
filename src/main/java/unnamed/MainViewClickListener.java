package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Click handler bound to one MainView; a null current page hides the copy-paste toolbar directly.
 */
public class MainViewClickListener implements View.OnClickListener {
    public final MainView this$0;

    public MainViewClickListener(MainView view) {
        this.this$0 = view;
    }

    @Override
    public void onClick(View view) {
        PuffinPage currentPage = TabUtils.getActivePage(MainView.accessTabManagerRef(this.this$0));
        if (currentPage != null) {
            // Dismissing the page's own selection is preferred whenever a page exists.
            currentPage.dismissSelection();
        } else {
            // Value 8 is View.GONE, so the toolbar takes no layout space.
            this.this$0.mCopyPasteToolBar.setVisibility(View.GONE);
        }
    }
}
