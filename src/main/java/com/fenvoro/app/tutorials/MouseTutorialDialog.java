/*
 * Non-cancelable dialog that pages through a mouse tutorial in a MouseTutorialViewPager, with
 * previous and next buttons whose listeners take this dialog. The dialog registers itself as the
 * pager's page change listener and shows or hides the two buttons as each page is selected.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.fenvoro.puffinIncognito.R;

import unnamed.MouseTutorialCallback;
import unnamed.MouseTutorialNextListener;
import unnamed.PrevPageClickListener;

public class MouseTutorialDialog extends Dialog implements ViewPager.OnPageChangeListener {
  public View mNextBtn;
  public View mPrevBtn;
  public MouseTutorialViewPager mViewPager;

  public MouseTutorialDialog(Context context) {
    super(context, R.style.SlideUpDownDialog);

    final View view = LayoutInflater.from(context).inflate(R.layout.view_mouse_tutorial, null);
    setContentView(view);
    ButterKnife.bind(this, view);

    // The back key and touches outside the dialog do not close it.
    setCancelable(false);
    mPrevBtn.setOnClickListener(new PrevPageClickListener(this));
    mNextBtn.setOnClickListener(new MouseTutorialNextListener(this));
    mViewPager.setTutorialListener(new MouseTutorialCallback(this, context));
    mViewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int i, float f, int i2) {
  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

  @Override
  public void onPageSelected(int i) {
    // Page 0 hides Prev; INVISIBLE keeps its space, so the layout does not shift.
    mPrevBtn.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
    mViewPager.getAdapter().getCount();
    // Next is hidden only when i equals 3, a fixed index not derived from the adapter's count;
    // with four pages, i runs 0 to 3 and that is the last page.
    mNextBtn.setVisibility(i != 3 ? View.VISIBLE : View.INVISIBLE);
  }
}
