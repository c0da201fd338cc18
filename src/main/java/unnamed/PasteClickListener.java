package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Paste of the copy/paste bar: the clipboard's text into the find bar while it shows, else into
 * the active page.
 */
public class PasteClickListener implements View.OnClickListener {
    public final MainView mainView;

    public PasteClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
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
