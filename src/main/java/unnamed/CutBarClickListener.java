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
        // Only the built log text uses the find bar's visibility; nothing is printed here.
        String string = MainView.LOGTAG;
        DebugLog.debug("Click copy/paste bar's cut: FindInPageView.isShown=").append(mainView.mFindInPageView.isShown()).toString();
        // While the find-in-page bar shows, cut applies to its text instead of the page.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.cutSelection();
        } else {
            PuffinPage selectedPuffinPage = TabUtils.getActivePage(MainView.accessTabManagerRef(mainView));
            // With no active page the click does nothing.
            if (selectedPuffinPage != null) {
                selectedPuffinPage.cut();
            }
        }
    }
}
