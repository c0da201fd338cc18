package unnamed;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;

/**
 * The toolbar's menu button asks the screen for the main menu.
 */
public class MenuButtonClickListener implements View.OnClickListener {
    public final WebPageToolbar toolbar;

    public MenuButtonClickListener(WebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // Only posts the event. The screen that receives it opens the menu.
        toolbar.eventBus.eventBus.post(new ShowMenuEvent());
    }
}
