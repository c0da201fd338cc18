package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * The main menu that the toolbar's menu button opens: the sliding menu in a dialog along the
 * bottom of the screen, for the active tab of the screen's tab manager. Its mouse and gamepad
 * entries follow the screen's MainView. Any entry that acts or opens a page closes it.
 */
public class MainMenuDialog extends Dialog {
    public ObjectBinder eventBus;

    public MainMenuDialog(Context context, boolean incognito, WeakReference<TabManager> tabManagerRef) {
        super(context, R.style.SlideUpDownDialog);
        eventBus = ObjectBinder.get(context);
        // Registering on the screen's bus lets ShowDownloadsEvent and MenuDismissEvent close the
        // dialog. dismiss removes the reference again.
        eventBus.addRef(this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_puffin_setting, null);
        // Full width and content height. With BOTTOM gravity the menu sits along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view);

        // context must be a MultiTabActivity. The weak reference may give null once the tab
        // manager is gone.
        SlidingMenuAdapter adapter = new SlidingMenuAdapter(context, 0, tabManagerRef.get(), ((MultiTabActivity) context).mainView);
        SlidingMenu slidingMenu = (SlidingMenu) view.findViewById(R.id.sliding_menu);
        slidingMenu.setMenuAdapter(adapter);
        slidingMenu.setSavingsMode(incognito);
    }

    @Override
    public void dismiss() {
        // Unregistered first, so events sent later do not reach a closed dialog.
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
