package com.fenvoro.app.tutorials;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import unnamed.BaseFrameLayout;

/**
 * Acts as both page change callback and listener for the tutorial pages.
 */
public class WelcomeTutorialDialog extends Dialog
        implements ViewPager.OnPageChangeListener, BaseFrameLayout.Listener {

    protected WelcomeTutorialDialog() {
        super(null);
    }
}
