/*
 * Asks for confirmation before closing all tabs; only the delete button acts, and cancel just
 * dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;

/**
 * The tab switcher's delete button: once confirmed, every tab is closed.
 */
public class DeleteTabClickListener implements View.OnClickListener {
    public final AllTabsView allTabsView;

    public DeleteTabClickListener(AllTabsView allTabsView) {
        this.allTabsView = allTabsView;
    }

    @Override
    public void onClick(View v) {
        // Logged on the tap itself, whether or not the user confirms.
        FlashTheaterLog.logClick();
        new AlertDialog.Builder(allTabsView.getContext()).setTitle(R.string.remove_all_tabs_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The tab manager is looked up from its reference only when delete is tapped;
                    // if it is gone by then, nothing is closed.
                    TabManager tabManager = TabManager.fromReference(AllTabsView.getTabManagerRef(allTabsView));
                    if (tabManager != null) {
                        tabManager.closeAllTabs();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null).show();
    }
}
