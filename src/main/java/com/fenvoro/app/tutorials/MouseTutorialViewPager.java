/*
 * A ViewPager that wires itself up in its constructor: it installs a TutorialPagerAdapter and a
 * TutorialPageChangeListener, each given this pager, then queues a PagerResetRunnable on the
 * view's message queue. The static accessors return the given pager's adapter, page-change
 * listener and tutorial listener; the tutorial listener stays null until setTutorialListener is
 * called.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.BaseFrameLayout;
import unnamed.PagerResetRunnable;
import unnamed.TutorialPageChangeListener;
import unnamed.TutorialPagerAdapter;

public class MouseTutorialViewPager extends ViewPager {
    public BaseFrameLayout.Listener tutorialListener;
    /**
     * Created in the field initializer, so it already exists when the constructor body passes it
     * to setAdapter.
     */
    public final PagerAdapter adapter = new TutorialPagerAdapter(this);
    public ViewPager.OnPageChangeListener pageChangeListener;

    public MouseTutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAdapter(adapter);

        pageChangeListener = new TutorialPageChangeListener(this);

        addOnPageChangeListener(pageChangeListener);

        post(new PagerResetRunnable(this));
    }

    public static BaseFrameLayout.Listener getTutorialListener(MouseTutorialViewPager pager) {
        return pager.tutorialListener;
    }

    public static PagerAdapter getTutorialAdapter(MouseTutorialViewPager pager) {
        return pager.adapter;
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(MouseTutorialViewPager pager) {
        return pager.pageChangeListener;
    }

    public void setTutorialListener(BaseFrameLayout.Listener listener) {
        tutorialListener = listener;
    }
}
