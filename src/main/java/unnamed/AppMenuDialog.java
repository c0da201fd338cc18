package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app menu: the sliding menu in a dialog anchored to the top right, over the screen's page
 * host (MainView). Any entry that acts or opens a page closes it. It is registered on the event bus only while
 * shown.
 */
public class AppMenuDialog extends Dialog {
    /**
     * Kept so that dismiss removes the same reference that the constructor added.
     */
    public ObjectBinder eventBus;

    public AppMenuDialog(Context context, TabManager tabManager, WebPageHost webPageHost) {
        super(context, R.style.RightDialog);

        // The reference is added here and removed in dismiss. A dialog closed some other way stays
        // registered.
        eventBus = ObjectBinder.get(context);
        eventBus.addRef(this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_puffin_setting, null);
        // Width comes from the menu_width dimension, and height wraps the content.
        getWindow().setLayout(LemonUtilities.getDimensionPixelSize2(R.dimen.menu_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog window is pinned to the top right corner of the screen.
        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        setContentView(view);

        SlidingMenuAdapter adapter = new SlidingMenuAdapter(context,0,tabManager,webPageHost);
        SlidingMenu slidingMenu = (SlidingMenu)view.findViewById(R.id.sliding_menu);
        slidingMenu.setMenuAdapter(adapter);
        // The savings display follows the tab manager's private mode.
        slidingMenu.setSavingsMode(tabManager.privateMode);
    }

    @Override
    public void dismiss() {
        // This runs on every dismiss, including those from the bus events below, so the
        // subscription ends with the dialog.
        eventBus.removeRef(this);
        super.dismiss();
    }

    @Subscribe
    public void onEvent(ShowDownloadsEvent event) {
        dismiss();
    }

    @Subscribe
    public void onEvent(MenuDismissEvent event) {
        dismiss();
    }
}
