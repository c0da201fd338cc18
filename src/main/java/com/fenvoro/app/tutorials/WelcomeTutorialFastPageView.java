package com.fenvoro.app.tutorials;

import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;

public class WelcomeTutorialFastPageView extends BaseFrameLayout {
    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_fast;
    }

    protected WelcomeTutorialFastPageView() {
        super(null, null);
    }
}
