/*
 * Offers the desktop or mobile choice; either click stores the request_desktop_mode preference and
 * then tells the listener the page is done.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinIncognito.R;

import unnamed.AppConfig;
import unnamed.BaseFrameLayout;

/**
 * The last page: the desktop or the mobile site, kept as the desktop mode setting; choosing ends
 * the page.
 */
public class WelcomeTutorialChoosePageView extends BaseFrameLayout {
    /**
     * Both are dereferenced right after super returns, so they must be bound by then.
     */
    public View mDesktopView;
    public View mMobileView;
    private final static String TAG = WelcomeTutorialChoosePageView.class.getCanonicalName();

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_choose;
    }

    private void setDesktopMode(boolean useDesktopMode) {
        // apply queues the write to disk and returns without waiting for it.
        AppConfig.settings.prefsEditor.putBoolean(
                "request_desktop_mode", useDesktopMode).apply();
    }

    public WelcomeTutorialChoosePageView(Context context, Listener listener) {
        super(context, listener);
        // The setting is stored before onClose, which may dismiss the dialog.
        mDesktopView.setOnClickListener(view -> {
            setDesktopMode(true);
            mListener.onClose();
        });
        mMobileView.setOnClickListener(view -> {
            setDesktopMode(false);
            mListener.onClose();
        });
    }
}
