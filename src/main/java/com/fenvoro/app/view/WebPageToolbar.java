/*
 * The abstract base for web-page toolbars that hold a tab-list button and a menu button. The
 * constructor inflates the layout, lets the binding fill both button fields, fetches the shared
 * bus and attaches the click listeners. updateTabCount() pushes the current tab count to the
 * tab-list button and then calls the subclass's refreshState(). The toolbar and its tab-list
 * button join the bus through registerBus() and leave it through unregisterBus() or onPause().
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.MenuButtonClickListener;
import unnamed.ObjectBinder;
import unnamed.TabListButtonClickListener;

public abstract class WebPageToolbar extends RelativeLayout {

    public GotoTabListButton mGotoTabListButton;
    public View mMenuBtn;

    public ObjectBinder eventBus;
    public WeakReference<TabManager> tabManagerRef;

    public WebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
        // Binding must follow inflation and come before the listener setup below, which
        // dereferences both button fields.
        ButterKnife.bind(this, this);

        eventBus = ObjectBinder.get(context);

        // wire up the toolbar buttons
        mGotoTabListButton.setOnClickListener(new TabListButtonClickListener(this));
        mMenuBtn.setOnClickListener(new MenuButtonClickListener(this));
    }

    public abstract void refreshState();

    public void updateTabCount() {
        // The tab manager comes from the weak reference handed to setTabManager, so that call must
        // come first.
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        mGotoTabListButton.setTabCount(tabManager.getTabCount());
        refreshState();
    }

    public void onRestart() {
    }

    public void unregisterBus() {
        eventBus.removeRef(this);
        eventBus.removeRef(mGotoTabListButton);
    }

    /**
     * Both the toolbar and its tab-list button are added, so each receives bus events on its own.
     */
    public void registerBus() {
        eventBus.addRef(this);
        eventBus.addRef(mGotoTabListButton);
    }

    public void onPause() {
        eventBus.removeRef(this);
        eventBus.removeRef(mGotoTabListButton);
    }

    /**
     * The same weak reference is shared with the tab-list button, so neither of them keeps the tab
     * manager alive.
     */
    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
        mGotoTabListButton.setTabManager(tabManagerRef);
    }
}
