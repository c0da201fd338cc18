package unnamed;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;

/**
 * The toolbar's tab-count button asks the screen for the tab switcher.
 */
public class TabListButtonClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;

    public TabListButtonClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Only posts; the switcher is opened by whoever subscribes on the screen's bus.
        toolbar.eventBus.eventBus.post(new ShowTabSwitcherEvent());
    }
}
