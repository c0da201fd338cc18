package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fenvoro.puffinIncognito.R;

import unnamed.AppConfig;
import unnamed.BaseFrameLayout;

/**
 * The page to agree on: agreeing keeps the report choice, as a request that the start page reads,
 * and ends the page.
 */
public class WelcomeTutorialFastPageView extends BaseFrameLayout {
    public View mAgree;
    public CheckBox mReport;

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_fast;
    }

    public WelcomeTutorialFastPageView(Context context, Listener listener) {
        super(context, listener);
        mAgree.setOnClickListener(view -> {
            AppConfig.settings.prefsEditor.putBoolean("enable_report", mReport.isChecked()).apply();
            mListener.onClose();
        });
    }
}
