package unnamed;

import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;

/**
 * The tab switcher's incognito toggle: from the incognito screen it starts the normal browser
 * screen, from the normal one the incognito screen.
 */
public class IncognitoToggleClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;
    public final boolean isIncognito;

    public IncognitoToggleClickListener(AllTabsView allTabsView, boolean isIncognito) {
        this.allTabsView = allTabsView;
        this.isIncognito = isIncognito;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the screen is switched.
        FlashTheaterLog.logClick();
        // The target screen is given by name: incognito leads to NormalActivity, normal to
        // IncognitoActivity.
        AllTabsView.startActivityMatching(allTabsView, isIncognito ? "NormalActivity" : "IncognitoActivity");
    }
}
