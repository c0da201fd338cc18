package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dev.sacot41.scviewpager.SCViewPager;
import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;

/**
 * Acts as both page change callback and listener for the tutorial pages. The pager's own pages
 * are empty; the page shown under it is the one selected: safe, saving, adblock, fast (agree and
 * report), location and the desktop or mobile choice.
 */
public class WelcomeTutorialDialog extends Dialog
        implements ViewPager.OnPageChangeListener, BaseFrameLayout.Listener {

    public SCViewPager mViewPager;
    public TextView mPrevBtn;
    public TextView mNextBtn;
    public View mSafeView;
    public View mSavingView;
    public View mAdblockView;
    public View mFastView;
    public View mLocationView;
    public View[] pages;

    public WelcomeTutorialDialog(Context context) {
        super(context, R.style.FadeInOutDialog);
        setContentView(R.layout.dialog_welcome_tutorial);
        ButterKnife.bind(this);

        ((ViewGroup) mFastView).addView(new WelcomeTutorialFastPageView(context, this));
        ((ViewGroup) mLocationView).addView(new WelcomeTutorialLocationPageView(context, this));
        View chooseView = new WelcomeTutorialChoosePageView(context, this);
        ((ViewGroup) mLocationView.getParent()).addView(chooseView);
        pages = new View[] {mSafeView, mSavingView, mAdblockView, mFastView, mLocationView, chooseView};

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(this);
        mPrevBtn.setOnClickListener(view -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1));
        mNextBtn.setOnClickListener(view -> onClose());
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        onVisibilityChanged(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // A page is done (next, or the fast page's agree): the next page, or the end after the last.
    @Override
    public void onClose() {
        int next = mViewPager.getCurrentItem() + 1;
        if (next < pages.length) {
            mViewPager.setCurrentItem(next);
        } else {
            dismiss();
        }
    }

    // The buttons show again for the page in view (the location page reports a switch turned off).
    @Override
    public void onVisibilityChanged(boolean visible) {
        int position = mViewPager.getCurrentItem();
        mPrevBtn.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        mNextBtn.setText(position == pages.length - 1 ? R.string.welcome_tutorial_done : R.string.welcome_tutorial_next);
    }
}
