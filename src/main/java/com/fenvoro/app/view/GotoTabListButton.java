/*
 * Shows how many tabs are open. On factory-reset menu actions, navigation updates, tab-list
 * changes and tab-count changes, it recounts through the TabManager held in a weak reference.
 * setTabManager must supply that reference before any of these events arrive, because
 * refreshTabCount resolves it through TabManager.fromReference.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.NavigationUpdate;
import unnamed.TabListChangedEvent;
import unnamed.TabCountChangedEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MenuActionEvent;

public class GotoTabListButton extends RelativeLayout {
    public final TextView tabCountText;
    /**
     * A weak reference does not keep the manager alive by itself.
     */
    public WeakReference<TabManager> tabManager;

    public GotoTabListButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_go_to_tab_btn, this, true);

        tabCountText = (TextView) rootView.findViewById(R.id.tabCountTextView);
    }

    public final void refreshTabCount() {
        setTabCount(TabManager.fromReference(tabManager).getTabCount());
    }

    public void setTabCount(final int count) {
        // Concatenating with "" turns the int into decimal text, so 3 is shown as "3".
        tabCountText.setText(count + "");
    }

    public void setTabManager(WeakReference<TabManager> tabManager) {
        this.tabManager = tabManager;
    }

    @Subscribe
    public void onEvent(@NonNull final MenuActionEvent event) {
        // Of all menu actions, only a factory reset triggers a recount.
        if (event.action == MenuActionEvent.MenuAction.FACTORY_RESET) {
            refreshTabCount();
        }
    }

    @Subscribe
    public void onEvent(@NonNull final NavigationUpdate event) {
        refreshTabCount();
    }

    @Subscribe
    public void onEvent(@NonNull final TabListChangedEvent event) {
        refreshTabCount();
    }

    @Subscribe
    public void onEvent(@NonNull final TabCountChangedEvent event) {
        refreshTabCount();
    }
}
