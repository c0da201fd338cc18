/*
 * Looks up the welcome dialog's views by id and stores the pager, the two buttons and the five
 * page containers on the dialog. The other lookups keep no reference; they only make binding fail
 * when the layout lacks one of those ids. The dialog calls ButterKnife.bind after setContentView,
 * so its window holds the layout when this runs.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinIncognito.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import butterknife.internal.Utils;

public class WelcomeTutorialDialog_ViewBinding implements Unbinder {
  public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog target) {
    // With one argument the dialog window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id here must exist in source or binding throws.
   */
  public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog target, View source) {
    // Must be an SCViewPager; the dialog sets its adapter and page listener on it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SCViewPager.class);
    // Both buttons must be TextViews: the dialog changes the next button's text and the previous
    // button's visibility.
    target.mPrevBtn = Utils.findRequiredViewAsType(source, R.id.prevBtn, "field 'mPrevBtn'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'mNextBtn'", TextView.class);

    Utils.findRequiredView(source, R.id.welcome_bg1, "field 'mCircleBg1View'");
    Utils.findRequiredView(source, R.id.welcome_bg2, "field 'mCircleBg2View'");

    // view_page0 to view_page4 become the first five entries of the dialog's pages array, in that
    // order; onPageSelected shows the entry at the selected index and hides the rest.
    target.mSafeView = Utils.findRequiredView(source, R.id.view_page0, "field 'mSafeView'");
    Utils.findRequiredView(source, R.id.welcome_safe_virus1, "field 'mSafeVirus1View'");
    Utils.findRequiredView(source, R.id.welcome_safe_virus2, "field 'mSafeVirus2View'");
    Utils.findRequiredView(source, R.id.welcome_safe_shield, "field 'mSafeShieldView'");
    Utils.findRequiredView(source, R.id.welcome_safe_tick, "field 'mSafeTickView'");

    target.mSavingView = Utils.findRequiredView(source, R.id.view_page1, "field 'mSavingView'");
    Utils.findRequiredView(source, R.id.welcome_saving_bg, "field 'mSavingBgView'");
    Utils.findRequiredView(source, R.id.welcome_saving_mask, "field 'mSavingMaskView'");
    Utils.findRequiredView(source, R.id.welcome_saving_server, "field 'mSavingServerView'");
    Utils.findRequiredView(source, R.id.welcome_saving_pointer, "field 'mSavingPointerView'");
    Utils.findRequiredView(source, R.id.welcome_saving_progress, "field 'mSavingProgressBar'");

    target.mAdblockView = Utils.findRequiredView(source, R.id.view_page2, "field 'mAdblockView'");
    Utils.findRequiredView(source, R.id.welcome_adblock_top_ad, "field 'mAdblockTopAd'");
    Utils.findRequiredView(source, R.id.welcome_adblock_top_ad_path, "field 'mAdblockTopAdPath'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_green_ad, "field 'mAdblockRightGreenAd'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_green_ad_path,
        "field 'mAdblockRightGreenAdPath'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_yellow_ad, "field 'mAdblockRightYellowAd'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_yellow_ad_path,
        "field 'mAdblockRightYellowAdPath'");
    Utils.findRequiredView(source, R.id.welcome_adblock_left_text, "field 'mAdblockLeftText'");
    Utils.findRequiredView(source, R.id.welcome_adblock_left_text_path, "field 'mAdblockLeftTextPath'");
    Utils.findRequiredView(source, R.id.welcome_adblock_left_text_2, "field 'mAdblockLeftText2'");
    Utils.findRequiredView(source,
        R.id.welcome_adblock_left_text_2_path, "field 'mAdblockLeftText2Path'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_text, "field 'mAdblockRightText'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_text_path, "field 'mAdblockRightTextPath'");
    Utils.findRequiredView(source, R.id.welcome_adblock_right_text_2, "field 'mAdblockRightText2'");
    Utils.findRequiredView(source,
        R.id.welcome_adblock_right_text_2_path, "field 'mAdblockRightText2Path'");

    // The dialog adds the fast page view into this container, so view_page3 must be a ViewGroup.
    target.mFastView = Utils.findRequiredView(source, R.id.view_page3, "field 'mFastView'");
    Utils.findRequiredView(source, R.id.welcome_fast_bg1, "field 'mFastBg1View'");
    Utils.findRequiredView(source, R.id.welcome_fast_bg2, "field 'mFastBg2View'");
    Utils.findRequiredView(source, R.id.welcome_fast_rocket, "field 'mFastRocketView'");
    Utils.findRequiredView(source, R.id.welcome_fast_mask, "field 'mFastMaskView'");
    Utils.findRequiredView(source, R.id.welcome_fast_mask_left, "field 'mFastMaskLeftView'");
    Utils.findRequiredView(source, R.id.welcome_fast_mask_bottom, "field 'mFastMaskBottomView'");

    // The location page view is added into view_page4 and the choose page into its parent, so both
    // must be ViewGroups.
    target.mLocationView = Utils.findRequiredView(source, R.id.view_page4, "field 'mLocationView'");
  }

  /**
   * Nothing is cleared here; the dialog's fields keep their views.
   */
  @Override
  public void unbind() {

  }
}
