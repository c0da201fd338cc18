/*
 * Tutorial page that moves a finger and a cursor along matching curves, out to the right above a
 * straight line and back below it, to show moving the pointer. The constructor attaches a
 * MouseTutorialLayoutListener and onSizeChanged posts a MoveLayoutTask; the static positionViews,
 * setupAnimations and animateFingerToCursor methods act on the bound views from outside.
 * setupAnimations builds fingerSet and cursorSet from the views' current positions and puts
 * MoveLoopListener on the cursor set. animateFingerToCursor slides the finger back to the cursor
 * centre and reports its end to a MouseTutorialAnimationListener.
 */
package com.fenvoro.app.tutorials;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;
import unnamed.MouseTutorialAnimationListener;
import unnamed.MouseTutorialLayoutListener;
import unnamed.MoveLayoutTask;
import unnamed.MoveLoopListener;
import unnamed.TabUtils;

public class MouseTutorialMovePageView extends BaseFrameLayout {

  public AnimatorSet fingerSet;
  public ImageView mFingerView;
  public View mCursorView;
  public AnimatorSet cursorSet;
  public View mAnimationLayout;
  public boolean visible = false;

  public MouseTutorialMovePageView(Context context, BaseFrameLayout.Listener listener) {
    super(context, listener);

    getViewTreeObserver().addOnGlobalLayoutListener(new MouseTutorialLayoutListener(this));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.view_mouse_tutorial_move;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    mHandler.post(new MoveLayoutTask(this));
  }

  @Override
  public void setVisible(boolean show) {
    visible = show;

    if (show) {
      // A set is started only if it is not already running, so showing the page again does not
      // restart an animation in progress.
      if (fingerSet != null && !fingerSet.isStarted()) {
        fingerSet.start();
      }

      if (fingerSet != null && !cursorSet.isStarted()) {
        cursorSet.start();
      }
    }
  }

  // Static accessors for the animation state.
  public static boolean isPageVisible(MouseTutorialMovePageView view) {
    return view.visible;
  }

  public static AnimatorSet getFingerSet(MouseTutorialMovePageView view) {
    return view.fingerSet;
  }

  public static AnimatorSet getCursorSet(MouseTutorialMovePageView view) {
    return view.cursorSet;
  }

  public static void setupAnimations(MouseTutorialMovePageView view) {
    // dx takes the cursor's right edge to 30dp plus one finger width short of the right edge:
    // width 900, finger 80, cursor 60 at x 120 and 60 px give 580. dy uses integer division before
    // the cast: height 700 gives (700 - 80 - 60) / 3 = 186.
    float dx = view.getWidth() - view.mFingerView.getWidth() - view.mCursorView.getWidth() - view.mCursorView.getX()
      - LemonUtilities.dpToPx(30);
    float dy = (float) ((view.getHeight() - view.mFingerView.getHeight() - view.mCursorView.getHeight()) / 3);

    view.fingerSet = view.createMoveAnimation(view.mFingerView, dx, dy);
    view.cursorSet = view.createMoveAnimation(view.mCursorView, dx, dy);
    // Only the cursor set gets MoveLoopListener, so only its end is reported.
    view.cursorSet.addListener(new MoveLoopListener(view));
  }

  public final AnimatorSet createMoveAnimation(View view, float dx, float dy) {
    float startX = view.getX();
    float startY = view.getY();
    // Both curves share a control point midway in x, dy above the start going out and dy below
    // coming back; a quadratic curve peaks at half its control offset, so dy 186 lifts the view
    // about 93 px.
    final float endX = startX + dx;

    Path upPath = new Path();
    upPath.moveTo(startX, startY);
    upPath.quadTo((endX + startX) / 2, startY - dy, endX, startY);
    ValueAnimator upAnimator = TabUtils.createPathAnimator(view, upPath);
    upAnimator.setDuration(2000);
    // The out leg waits 100 ms then runs 2000 ms; the back leg waits 500 ms then runs 2000 ms;
    // played in sequence and started at once, one pass takes about 4600 ms.
    upAnimator.setStartDelay(100);

    Path downPath = new Path();
    downPath.moveTo(endX, startY);
    downPath.quadTo((endX + startX) / 2, startY + dy, startX, startY);
    ValueAnimator downAnimator = TabUtils.createPathAnimator(view, downPath);
    downAnimator.setDuration(2000);
    downAnimator.setStartDelay(500);

    AnimatorSet moveSet = new AnimatorSet();
    moveSet.playSequentially(upAnimator, downAnimator);
    moveSet.start();

    return moveSet;
  }

  public static void positionViews(MouseTutorialMovePageView view) {
    view.mCursorView.setX(LemonUtilities.dpToPx(60));
    // The cursor sits 60dp from the left and is centred vertically in mAnimationLayout; the
    // finger's corner then goes to the cursor's centre, so the cursor must be placed first.
    view.mCursorView.setY((view.mAnimationLayout.getHeight() - view.mCursorView.getHeight()) / 2);

    view.mFingerView.setX(view.mCursorView.getX() + view.mCursorView.getWidth() / 2);
    view.mFingerView.setY(view.mCursorView.getY() + view.mCursorView.getHeight() / 2);
  }

  public static void animateFingerToCursor(MouseTutorialMovePageView view) {
    // Moves from wherever the finger is now to the cursor centre, the same point positionViews
    // uses, over 1000 ms.
    float startX = view.mFingerView.getX();
    float startY = view.mFingerView.getY();
    float endX = view.mCursorView.getX() + view.mCursorView.getWidth() / 2;
    float endY = view.mCursorView.getY() + view.mCursorView.getHeight() / 2;
    Path path = new Path();
    path.moveTo(startX, startY);
    path.lineTo(endX, endY);

    ValueAnimator animator = TabUtils.createPathAnimator(view.mFingerView, path);
    animator.setDuration(1000);
    animator.addListener(new MouseTutorialAnimationListener(view));
    animator.start();
  }
}
