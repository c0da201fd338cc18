package com.fenvoro.app.tutorials;

import com.fenvoro.puffinIncognito.R;

import unnamed.AppConfig;
import unnamed.BaseFrameLayout;

public class WelcomeTutorialChoosePageView extends BaseFrameLayout {
    private final static String TAG = WelcomeTutorialChoosePageView.class.getCanonicalName();

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_choose;
    }

    /**
     * Persists the choice under "request_desktop_mode"; apply() writes asynchronously, so a read
     * right after may still see the old value.
     */
    private void setDesktopMode(boolean useDesktopMode) {
        AppConfig.settingsStore.editor.putBoolean(
                "request_desktop_mode", useDesktopMode).apply();
    }

    protected WelcomeTutorialChoosePageView() {
        super(null, null);
    }
}
