/*
 * Coach mark dialog that inflates its page, binds the text, image and menu button views with
 * ButterKnife, and hands clicks on the page and on the menu button to two listener objects.
 * theaterShown records whether showTheaterMark has switched the dialog to the theater text and
 * image; the static helpers read and change that state from outside.
 */
package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.puffinIncognito.R;

import unnamed.CoachMarkClickListener;
import unnamed.CoachMarkPageClickListener;

public class CoachMarkDialog extends Dialog {
  public ImageView mCoachImageView;
  public TextView mCoachTextView;
  public View mMenuBtnView;
  public boolean theaterShown = false;

  public CoachMarkDialog(final Context context) {
    super(context, R.style.FadeInOutDialog);

    final View view = LayoutInflater.from(context).inflate(R.layout.coach_mark_page, null);
    setContentView(view);
    // Binding must come before the listeners below, since mMenuBtnView is null until bound.
    ButterKnife.bind(this, view);

    view.setOnClickListener(new CoachMarkPageClickListener(this));
    mMenuBtnView.setOnClickListener(new CoachMarkClickListener(this, context));
  }

  public static boolean isTheaterShown(CoachMarkDialog dialog) {
    return dialog.theaterShown;
  }

  public static void showTheaterMark(CoachMarkDialog dialog) {
    // The flag is set before the views change, so isTheaterShown reports true as soon as this has
    // been called.
    dialog.theaterShown = true;
    dialog.mCoachTextView.setText(R.string.coach_mark_theater_text);
    dialog.mCoachImageView.setImageResource(R.drawable.coach_theater);
  }
}
