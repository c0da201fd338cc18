package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * The main menu that the toolbar's menu button opens: the sliding menu in a dialog along the
 * bottom of the screen, for the active tab of the screen's tab manager. Its mouse and gamepad
 * entries follow the screen's page host. Any entry that acts or opens a page closes it.
 */
public class MainMenuDialog extends Dialog {
    public ObjectBinder eventBus;

    public MainMenuDialog(Context context, boolean incognito, WeakReference<TabManager> tabManagerRef) {
        super(context, R.style.SlideUpDownDialog);
        eventBus = ObjectBinder.get(context);
        eventBus.addRef(this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_puffin_setting, null);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view);

        WebPageHost pageHost = null;
        if (context instanceof Activity) {
            pageHost = findPageHost(((Activity) context).getWindow().getDecorView());
        }
        SlidingMenuAdapter adapter = new SlidingMenuAdapter(context, 0, tabManagerRef.get(), pageHost);
        SlidingMenu slidingMenu = (SlidingMenu) view.findViewById(R.id.sliding_menu);
        slidingMenu.setMenuAdapter(adapter);
        slidingMenu.setSavingsMode(incognito);
    }

    // The view of the screen that hosts the page (MainView), if the screen shows one.
    public static WebPageHost findPageHost(View view) {
        if (view instanceof WebPageHost) {
            return (WebPageHost) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebPageHost host = findPageHost(group.getChildAt(i));
                if (host != null) {
                    return host;
                }
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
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
